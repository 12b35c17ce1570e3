/*
 * Lets the user pick a check-in day and then a check-out day across twelve month views, marking
 * the chosen cells and returning both as yyyy-MM-dd strings. getData builds the months with the
 * incoming days, and each tap comes back through onDaySelectListener, which compares days as
 * parsed millisecond times. The first valid tap sets check-in, and a later day finishes with the
 * result. Tapping check-in again clears it.
 */
package com.alnolin.travel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.newui.calendar.MyCalendar;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.views.font.TTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 酒店入住、离店日期选择：收到 "inday"/"outday"（yyyy-MM-dd），选定后以同名extra返回 RESULT_OK
 */
public class CalendarActivity extends BaseActivity implements MyCalendar.OnDaySelectListener {
	private String inday, outday, nowday;
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private List<MyCalendar> calendars = new ArrayList<MyCalendar>();
	private View viewIn;// 本页标出的入住日期格

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_hotel);
		initView();
		getData();
	}

	@Override
	public void initView() {
		nowday = simpleDateFormat.format(new Date());
		((TTextView) findViewById(R.id.txtTitle)).setText("选择日期");
		ImageButton backbtn = (ImageButton) findViewById(R.id.imgbtn_back);
		backbtn.setVisibility(View.VISIBLE);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	public void getData() {
		// Missing extras become empty strings, so later length checks never see null.
		inday = text(getIntent().getCharSequenceExtra("inday"));
		outday = text(getIntent().getCharSequenceExtra("outday"));
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_calendar);
		Calendar month = Calendar.getInstance();
		// Starting on day 1 keeps every step on the first. From the 31st, monthly adds would clamp
		// to a shorter month's end and stay there.
		month.set(Calendar.DAY_OF_MONTH, 1);
		for (int i = 0; i < 12; i++) {// 本月起12个月
			MyCalendar c = new MyCalendar(this, "入住", "离店");
			c.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			c.setInDay(inday);
			c.setOutDay(outday);
			c.setTheDay(month.getTime());
			c.setOnDaySelectListener(this);
			ll.addView(c);
			calendars.add(c);
			month.add(Calendar.MONTH, 1);
		}
	}

	/** 记下选择，日历重绘时按此标出 */
	private void select(String in, String out) {
		inday = in;
		outday = out;
		for (MyCalendar c : calendars) {
			c.setInDay(in);
			c.setOutDay(out);
		}
	}

	private static String text(CharSequence s) {
		return s == null ? "" : s.toString();
	}

	private long time(String day) throws ParseException {
		return simpleDateFormat.parse(day).getTime();
	}

	/** 标出日期格，text为空时清除 */
	private void mark(View view, String text) {
		if (view == null) return;
		boolean on = text.length() > 0;
		view.setBackgroundColor(on ? Color.parseColor("#eb3027") : Color.WHITE);
		((TextView) view.findViewById(R.id.tv_calendar_day)).setTextColor(on ? Color.WHITE : Color.BLACK);
		((TextView) view.findViewById(R.id.tv_calendar)).setText(text);
	}

	@Override
	public void onDaySelectListener(View view, String day) {
		try {
			// Both sides are parsed from the same format at midnight, so today stays selectable.
			if (time(day) < time(nowday)) {
				return;// 今天以前不可选
			}
			// Restarts when nothing is chosen, when a check-out already exists (as when both came
			// in the intent), or when check-in is tapped again. The empty test also keeps the next
			// branch from parsing an empty check-in.
			if (inday.length() == 0 || outday.length() > 0 || day.equals(inday)) {
				// 重新选择：清除原日期，再次点击入住日期则只清除
				mark(MyCalendar.viewIn, "");
				mark(MyCalendar.viewOut, "");
				mark(viewIn, "");
				viewIn = null;
				if (day.equals(inday)) {
					select("", "");
				} else {
					mark(view, "入住");
					viewIn = view;
					select(day, "");
				}
			} else if (time(day) < time(inday)) {
				// Reached only for a day strictly before check-in; a later day falls to the else,
				// so check-out is always after check-in.
				displayToast("离店日期不能早于入住日期");
			} else {
				mark(view, "离店");
				outday = day;
				Intent intent = new Intent();
				intent.putExtra("inday", inday);
				intent.putExtra("outday", outday);
				setResult(RESULT_OK, intent);
				finish();
			}
		} catch (ParseException e) {
			// A tap on an unparsable day is dropped after logging.
			e.printStackTrace();
		}
	}
}
