/*
 * Order-information screen for a travel route, showing a titled header with a back button and a
 * submit panel. Back closes the screen, the submit panel only shows a toast, and getData has an
 * empty body.
 */
package com.alnolin.travel.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.views.font.TTextView;

/**
 * 旅游线路--订单信息
 * <br />
 * must override
 * <pre>
 * initView()
 * getData()
 * </pre>
 */
public class TripOrderInfoActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton imgbtnBack;
	private TTextView txtTitle;
	private LinearLayout layoutOrderSubmit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_triporderinfo);
		initView();
		getData();
	}

	@Override
	public void initView() {
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		layoutOrderSubmit = (LinearLayout) findViewById(R.id.layout_order_submit);
		imgbtnBack.setVisibility(View.VISIBLE);
		txtTitle.setText("订单信息");
		imgbtnBack.setOnClickListener(this);
		layoutOrderSubmit.setOnClickListener(this);
	}

	@Override
	public void getData() {
		
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view reach the default branch and are ignored.
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.layout_order_submit:
			displayToast("敬请期待");
			break;
		default:
			break;
		}
	}

}
