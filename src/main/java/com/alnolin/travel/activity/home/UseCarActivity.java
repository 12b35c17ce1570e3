/*
 * Rental-car form that lets the user pick pickup and return times and a car count, then opens
 * UseCarListActivity with those choices. Both times start as now and now plus one day. Every
 * change to either time recomputes the day count in tv_days from the two displayed strings. The
 * car count is kept in carnum by the AddSubtractView listener.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.dialog.DateTimePickerDialog;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;
import com.alnolin.travel.views.itemview.AddSubtractView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UseCarActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate to the latest instance so other screens can reach it. Cleared in onDestroy
	 * when it still refers to this instance.
	 */
	public static UseCarActivity instance;
	private ImageButton imgBack = null;
	private TTextView txtTitle = null;
	private Button btnChose = null;
	private AddSubtractView addSubtractView = null;
	private int carnum=1;
	private SimpleDateFormat simpleDateFormat;
	private TextView getcardate,backcardate,tv_days;
	private LinearLayout layout_num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usecar);
		instance = this;
		initView();
		getData();
	}

	@Override
	protected void onDestroy() {
		// Only clears the reference if no newer instance has replaced it, so closing an older
		// screen leaves the current one reachable.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	public void initView() {
		// Every time string shown and passed to daysOf2DayHour uses this pattern, including those
		// from the picker dialogs.
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		btnChose = (Button) findViewById(R.id.btn_car_chose);
		getcardate = (TextView) findViewById(R.id.tv_getcardate);
		backcardate = (TextView) findViewById(R.id.tv_backcardate);
		tv_days = (TextView) findViewById(R.id.tv_days);
		layout_num = (LinearLayout) findViewById(R.id.layout_num);
		//默认显示当前系统时间
		String today = simpleDateFormat.format(new Date());
		Calendar cal = Calendar.getInstance(); 
		cal.setTime(new Date());
		// Return time defaults to exactly one day later: at 09:30 the fields show 09:30 today and
		// 09:30 tomorrow.
		cal.add(Calendar.DAY_OF_YEAR,1);//+1天 Calendar.DAY_OF_YEAR
		String tomorrow = simpleDateFormat.format(cal.getTime());
		getcardate.setText(today);
		backcardate.setText(tomorrow);
		//计算相差多少天
		tv_days.setText(DateUtil.daysOf2DayHour(today, tomorrow)+"天");
		imgBack.setVisibility(View.VISIBLE);
		txtTitle.setText("租车服务");
		imgBack.setOnClickListener(this);
		btnChose.setOnClickListener(this);
		getcardate.setOnClickListener(this);
		backcardate.setOnClickListener(this);
		// The counter starts at 1 to match carnum's default and is not editable as text.
		addSubtractView = new AddSubtractView(this, 1);
		addSubtractView.setEditEnable(false);
		layout_num.addView(addSubtractView);
		addSubtractView.setOnNumChangeListener(new AddSubtractView.OnNumChangeListener() {
			
			@Override
			public void onNumChange(int num) {
				carnum = num;
			}
		});
	}
	
	public void getData() {

	}
	
	@Override
	public void onClick(View v) {
		// The intent is only filled and started in the btn_car_chose branch.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_getcardate:
			DateTimePickerDialog dialog = new DateTimePickerDialog(this);
			dialog.show();
			dialog.setOnClickListener(new DateTimePickerDialog.DateTimePickerCallBack() {
	
				@Override
				public void onClickListener(String time) {
					getcardate.setText(time);
					// Each pick recomputes the days against the other field's current text, so
					// changing either end keeps the count in step.
					tv_days.setText(DateUtil.daysOf2DayHour(time, backcardate.getText().toString())+"天");
				}
			});
			break;
		case R.id.tv_backcardate:
			DateTimePickerDialog dialog2 = new DateTimePickerDialog(this);
			dialog2.show();
			dialog2.setOnClickListener(new DateTimePickerDialog.DateTimePickerCallBack() {
	
				@Override
				public void onClickListener(String time) {
					backcardate.setText(time);
					tv_days.setText(DateUtil.daysOf2DayHour(getcardate.getText().toString(), time)+"天");
				}
			});
			break;
		case R.id.btn_car_chose:
			intent.setClass(this, UseCarListActivity.class);
			// The times go as the displayed CharSequences and the car count as a string.
			intent.putExtra("inday", getcardate.getText());
			intent.putExtra("outday", backcardate.getText());
			intent.putExtra("carnum", carnum+"");
			startActivity(intent);
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
