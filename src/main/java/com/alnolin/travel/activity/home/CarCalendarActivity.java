/*
 * Lets the user pick a car pickup day and then a return day across twelve month calendars, and
 * returns both to the caller. initView closes the progress dialog of UseCarActivity's static
 * instance and prepares the formats and today's date. getData then reads any earlier inday and
 * outday from the intent and builds the calendars with init. onDaySelectListener treats inday and
 * outday as a small selection state: days before today are ignored, and once a valid return day is
 * picked both go back with RESULT_OK.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnolin.newui.calendar.MyCalendar;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.views.font.TTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 汽车日历选择
 */
public class CarCalendarActivity extends BaseActivity  implements
		MyCalendar.OnDaySelectListener{
	private LinearLayout ll;
	private String inday,outday,nowday;
	private Intent intent;
	private Date date;
	private long nd = 1000 * 24 * 60 * 60; // 一天的毫秒数
	private SimpleDateFormat simpleDateFormat;
	private SimpleDateFormat sd1;
	/**
	 * Holds only the calendar created last in init. Its viewIn and viewOut cells are the ones
	 * cleared whenever a selection is reset.
	 */
	private MyCalendar c1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cal_main);
		initView();
		getData();
	}

	@Override
	public void initView() {
		// Dereferences the static UseCarActivity.instance, so that screen's dialog is dismissed as
		// this one builds its views.
		UseCarActivity.instance.dismisProgressDialog();
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		nowday=simpleDateFormat.format(new Date());//当前日期
		sd1 = new SimpleDateFormat("yyyy");
		ll = (LinearLayout) findViewById(R.id.ll);

		TTextView tvtitle = (TTextView) findViewById(R.id.txtTitle);
		ImageButton backbtn = (ImageButton) findViewById(R.id.imgbtn_back);
		tvtitle.setText("选择日期");
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(0, intent);
				finish();
			}
		});
	}

	@Override
	public void getData() {
		intent = getIntent();
		inday = intent.getStringExtra("inday");
		outday = intent.getStringExtra("outday");
		init();
	}

	private void init() {
		List<String> listDate = getDateList();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < listDate.size(); i++) {
			// Pickup and return cells are labelled "取车" and "还车". Each month receives the current
			// inday and outday so that earlier choices show when the screen opens.
			c1 = new MyCalendar(this, "取车", "还车");
			c1.setLayoutParams(params);
			Date date = null;
			try {
				date = simpleDateFormat.parse(listDate.get(i));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			c1.setInDay(inday);
			c1.setOutDay(outday);
			c1.setTheDay(date);
			c1.setOnDaySelectListener(this);
			ll.addView(c1);
		}
	}

	@Override
	public void onDaySelectListener(View view, String day) {
		TextView textDayView = (TextView) view.findViewById(R.id.tv_calendar_day);
		TextView textView = (TextView) view.findViewById(R.id.tv_calendar);
		try {
			// Taps on days before today fall through and do nothing, while today itself is
			// allowed.
			if (simpleDateFormat.parse(day).getTime() >= simpleDateFormat.parse(
					nowday).getTime()) {
				if (day.equals(inday)) {// 再次点击取车日期，清除取车和还车日期
					c1.viewIn.setBackgroundColor(Color.WHITE);
					((TextView) c1.viewIn.findViewById(R.id.tv_calendar_day)).setTextColor(Color.BLACK);
					((TextView) c1.viewIn.findViewById(R.id.tv_calendar)).setText("");

					c1.viewOut.setBackgroundColor(Color.WHITE);
					((TextView) c1.viewOut.findViewById(R.id.tv_calendar_day)).setTextColor(Color.BLACK);
					((TextView) c1.viewOut.findViewById(R.id.tv_calendar)).setText("");

					view.setBackgroundColor(Color.WHITE);
					textDayView.setTextColor(Color.BLACK);
					textView.setText("");

					// Clearing to empty strings rather than null lets the checks below treat both
					// as unset, so the next tap becomes a pickup day.
					inday = "";
					outday = "";
				} else if (day.equals(outday)) {// 再次点击还车日期，清除还车日期
					c1.viewOut.setBackgroundColor(Color.WHITE);
					((TextView) c1.viewOut.findViewById(R.id.tv_calendar_day)).setTextColor(Color.BLACK);
					((TextView) c1.viewOut.findViewById(R.id.tv_calendar)).setText("");

					view.setBackgroundColor(Color.WHITE);
					textDayView.setTextColor(Color.BLACK);
					textView.setText("");

					outday = "";
				} else {
					// "".equals(null) is false, so a null inday or outday counts as set here. When
					// both arrive as null from the intent, the first tap takes this branch and
					// still becomes the new pickup day, with outday set to "".
					if (!"".equals(inday) && !"".equals(outday)) {
						//已选取车和还车日期时再选，清除后作为新的取车日期



						c1.viewIn.setBackgroundColor(Color.WHITE);
						((TextView) c1.viewIn.findViewById(R.id.tv_calendar_day))
								.setTextColor(Color.BLACK);
						((TextView) c1.viewIn.findViewById(R.id.tv_calendar)).setText("");

						c1.viewOut.setBackgroundColor(Color.WHITE);
						((TextView) c1.viewOut.findViewById(R.id.tv_calendar_day))
								.setTextColor(Color.BLACK);
						((TextView) c1.viewOut.findViewById(R.id.tv_calendar)).setText("");


						view.setBackgroundColor(getResources().getColor(
								R.color.word_eb30));
						textDayView.setTextColor(Color.WHITE);
						textView.setText("取车");
						inday = day;
						outday = "";
					} else {
						if(inday == null || inday.equals("")){//还没有选择取车日期
							view.setBackgroundColor(getResources().getColor(
									R.color.word_eb30));
							textDayView.setTextColor(Color.WHITE);
							textView.setText("取车");
							inday = day;
						}else{//已选择取车日期，选择还车日期
							// A return day earlier than pickup only shows a toast and leaves the
							// state unchanged. A tap on the exact inday string never reaches this
							// point, because the first branch clears the selection instead.
							if (simpleDateFormat.parse(day).getTime() < simpleDateFormat
									.parse(inday).getTime()) {
								Toast.makeText(this, "还车日期不能小于取车日期", Toast.LENGTH_SHORT)
										.show();
							}else{
								if(outday == null || outday.equals("")){//未选择还车时间
									view.setBackgroundColor(getResources().getColor(
											R.color.word_eb30));
									textDayView.setTextColor(Color.WHITE);
									textView.setText("还车");
									outday = day;
									// Finishing here means the result always carries a pickup day
									// and a return day that is not earlier than it.
									intent.putExtra("inday", inday);
									intent.putExtra("outday", outday);

									setResult(RESULT_OK, intent);
									finish();
								}
							}
						}

					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds twelve first-of-month strings, starting with the current month and using the current
	 * year. Month numbers run past 12; starting in month 5, for example, they reach 16, and
	 * SimpleDateFormat's default lenient parse in init rolls "yyyy-16-01" to April of the next
	 * year.
	 */
	public List<String> getDateList() {
		List<String> list = new ArrayList<String>();
		int m, month;
		Date date = new Date();
		m = date.getMonth() + 1;
		String yy = sd1.format(date);
		for (int j = 0; j < 12; j++) {
			month = m + j;
			list.add(yy + "-" + month + "-01");
		}
		return list;
	}
}
