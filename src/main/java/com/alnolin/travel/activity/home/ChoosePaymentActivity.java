/*
 * Shows a payment-choice screen with a back button that closes it and a confirm button that, as
 * written, only shows a toast.
 */
package com.alnolin.travel.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.TTextView;

public class ChoosePaymentActivity extends BaseActivity implements View.OnClickListener{

	private ImageButton imgbtnBack = null  ;
	private TTextView txtTitle = null     ;
	private Button btnConfirmpayment = null ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosepayment);
		this.initView();
		this.getData() ;
	}

	@Override
	public void getData() {
		
	}

	@Override
	public void initView() {
		imgbtnBack       = (ImageButton)findViewById(R.id.imgbtn_back);
		txtTitle         = (TTextView)findViewById(R.id.txtTitle);
		btnConfirmpayment = (Button)findViewById(R.id.btn_confirmpayment) ;
		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(this);
		txtTitle.setText("选择支付");
		// The activity handles both clicks itself, telling them apart by view id in onClick.
		btnConfirmpayment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Confirming sends no request; it only shows a toast message.
		case R.id.btn_confirmpayment :
			displayToast("敬请期待") ;
			break    ;
		case R.id.imgbtn_back:
			finish() ;
			break    ;
		}
		
	}
}
