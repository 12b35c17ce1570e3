/*
 * Shows a fixed order summary with hard-coded labels. The back button finishes the screen, and
 * tapping the submit row opens ChoosePaymentActivity; no order data is loaded here.
 */
package com.alnolin.travel.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

/**
 * 预订订单界面
 * 
 * ClassName: BookNowOrderActivity <br/>
 */
public class BookNowOrderActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booknoworder);
		initView();
	}

	@Override
	public void initView() {
		TextView tvOrderTotal = (TextView) findViewById(R.id.tv_order_total);
		TextView tvOrderSubmit = (TextView) findViewById(R.id.tv_order_submit);

		LinearLayout layoutOrderSubmit = (LinearLayout) findViewById(R.id.layout_order_submit);

		ImageButton imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		TTextView txtTitle = (TTextView) findViewById(R.id.txtTitle);

		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(this);
		// The title, total label and submit text are all set here in code, so the layout's own
		// text for these views is overridden.
		txtTitle.setText("订单信息");
		tvOrderTotal.setText("订单总额");

		tvOrderSubmit.setText("立即支付");

		layoutOrderSubmit.setOnClickListener(this);
	}

	@Override
	public void getData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		// The whole submit row is the click target, not just its text, and the screen stays on the
		// back stack underneath the payment screen.
		case R.id.layout_order_submit:
			openNewActivity(ChoosePaymentActivity.class);

			break;
		default:
			break;
		}
	}

}
