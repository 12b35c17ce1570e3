/*
 * Renders one month as a grid whose cells are strings "yyyy-MM,day", or " , " for the leading
 * blanks. init() builds these cells, and an inner adapter draws them, marking today, the in and
 * out days, weekends, and days outside the allowed range. Callers set the in and out day strings
 * first, then call setTheDay, which rebuilds the cell list and inflates the layout on the first
 * call only. Clicking a non-blank cell passes the view and a zero-padded yyyy-MM-dd date to the
 * listener. viewIn and viewOut are static, so every instance shares the last highlighted cells.
 */
package com.alnolin.newui.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.newui.R;
import com.alnolin.travel.views.MyGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 不带价格的日历（一个月），入住/离开（取车/还车）日期的格子标红并写上 inText/outText。
 */
public class MyCalendar extends LinearLayout {

	private Context context;
	private Date theInDay;
	private TextView header;
	private MyGridView gv;
	private CalendarGridViewAdapter gridViewAdapter;
	private List<String> gvList = new ArrayList<String>();
	private View view;
	private OnDaySelectListener callBack;
	/**
	 * An empty string means no in day is highlighted; getView compares it against padded
	 * yyyy-MM-dd strings, so callers must use that form.
	 */
	private String inday = "";
	private String outday = "";
	private String indaytext;
	private String outdaytext;
	/** 所有月份共用：当前标红的入住/离开日期格子 */
	public static View viewIn;
	/**
	 * Set in getView when a cell matches outday; being static, it holds whichever instance drew a
	 * matching cell last.
	 */
	public static View viewOut;

	/**
	 * Reassigned on every init() call, so "today" follows the device date whenever the month is
	 * rebuilt.
	 */
	private static String nowday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	private static SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Milliseconds in one day, used to turn a date difference into days.
	 */
	private static long nd = 1000 * 24 * 60 * 60;

	public MyCalendar(Context context, String inText, String outText) {
		super(context);
		this.context = context;
		indaytext = inText;
		outdaytext = outText;
	}

	/**
	 * Only stored here; it shows once the grid is next drawn, for example by a following
	 * setTheDay.
	 */
	public void setInDay(String inday) {
		this.inday = inday;
	}

	public void setOutDay(String outday) {
		this.outday = outday;
	}

	// 日历插件入口
	public void setTheDay(Date dateIn) {
		theInDay = dateIn;
		init();
	}

	private void init() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(theInDay);
		// Moving to the 1st lets DAY_OF_WEEK give the weekday the month starts on.
		cal.set(Calendar.DATE, 1);
		// 本月第一天前空几格（周日开头）
		int tempSum = cal.get(Calendar.DAY_OF_WEEK) - 1;
		// MONTH is zero-based, so 1 is added, and YM zero-pads it, so month 3 becomes "03".
		int month = cal.get(Calendar.MONTH) + 1;
		String YM = cal.get(Calendar.YEAR) + "-" + (month < 10 ? "0" + month : "" + month);
		nowday = dateFormat2.format(new Date());
		gvList.clear();
		for (int i = 0; i < tempSum; i++) {
			// Blanks are " , " so that split(",") still yields two parts, the second being " ",
			// which getView and the click handler test for.
			gvList.add(" , ");
		}
		for (int j = 1; j <= cal.getActualMaximum(Calendar.DAY_OF_MONTH); j++) {
			// Day numbers are stored unpadded; pad() is applied when a cell is compared or
			// reported.
			gvList.add(YM + "," + j);
		}
		// Inflating only once keeps repeated setTheDay calls from attaching the layout a second
		// time.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.comm_calendar, this, true);
			header = (TextView) view.findViewById(R.id.header);
			gv = (MyGridView) view.findViewById(R.id.gv_calendar);
		}
		header.setText(cal.get(Calendar.YEAR) + "年" + month + "月");
		// The first call attaches the adapter; later calls only refresh it, since it reads the
		// same gvList object.
		if (gridViewAdapter == null) {
			gridViewAdapter = new CalendarGridViewAdapter();
			gv.setAdapter(gridViewAdapter);
		} else {
			gridViewAdapter.notifyDataSetChanged();
		}
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String[] date = ((String) parent.getAdapter().getItem(position)).split(",");
				// 空格子不回调；回调的日期为 yyyy-MM-dd
				if (!" ".equals(date[1]) && callBack != null) {
					callBack.onDaySelectListener(view, date[0] + "-" + pad(date[1]));
				}
			}
		});
	}

	/**
	 * Zero-pads to two digits, so "7" becomes "07"; a blank " " would throw NumberFormatException,
	 * which is why every caller checks for blanks first.
	 */
	private static String pad(String day) {
		return Integer.parseInt(day) < 10 ? "0" + day : day;
	}

	/**
	 * Reads gvList directly, so it shows whatever init() last filled in.
	 */
	private class CalendarGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return gvList.size();
		}

		@Override
		public String getItem(int position) {
			return gvList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// The tag stores the cell's initial background, day colours, day text size and label
			// colours. A recycled cell is reset to these before restyling, so highlights from
			// another date do not stick.
			if (view == null) {
				view = View.inflate(context, R.layout.common_calendar_gridview_item, null);
				TextView dayView = (TextView) view.findViewById(R.id.tv_calendar_day);
				view.setTag(new Object[] { view.getBackground(), dayView.getTextColors(), dayView.getTextSize(),
						((TextView) view.findViewById(R.id.tv_calendar)).getTextColors() });
			}
			TextView tv = (TextView) view.findViewById(R.id.tv_calendar);
			TextView tvDay = (TextView) view.findViewById(R.id.tv_calendar_day);
			Object[] defaults = (Object[]) view.getTag();
			view.setBackgroundDrawable((Drawable) defaults[0]);
			tvDay.setTextColor((ColorStateList) defaults[1]);
			tvDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) defaults[2]);
			tv.setTextColor((ColorStateList) defaults[3]);
			tv.setText("");
			String[] date = getItem(i).split(",");
			tvDay.setText(date[1]);
			// 周末的日期设置为绿色
			if ((i + 1) % 7 == 0 || i % 7 == 0) {
				// Position i is column i % 7, so this picks columns 0 and 6, Sunday and Saturday
				// in a Sunday-first grid, blank cells included.
				tvDay.setTextColor(Color.parseColor("#339900"));
			}
			if (!" ".equals(date[1])) {
				String monday = date[0] + "-" + pad(date[1]);
				// Today replaces the number with a label and overrides the weekend colour; the in
				// or out highlight below may then override its colours again.
				if (monday.equals(nowday)) {
					tvDay.setTextColor(Color.parseColor("#FF6600"));
					tvDay.setTextSize(15);
					tvDay.setText("今天");
				}
				if (!"".equals(inday) && monday.equals(inday)) {
					view.setBackgroundColor(Color.parseColor("#eb3027"));
					tvDay.setTextColor(Color.WHITE);
					tv.setTextColor(Color.WHITE);
					tv.setText(indaytext);
					viewIn = view;
				}
				if (!"".equals(outday) && monday.equals(outday)) {
					view.setBackgroundColor(Color.parseColor("#eb3027"));
					tvDay.setTextColor(Color.WHITE);
					// Puts the day number back in case the today branch replaced it with a label.
					tvDay.setText(date[1]);
					tv.setTextColor(Color.WHITE);
					tv.setText(outdaytext);
					viewOut = view;
				}
				try {
					// Both strings parse to the start of their day, so diff / nd counts days
					// ahead. A cell 40 days ahead gives 40 and is greyed, and a past cell gives a
					// negative diff. This runs last, so it also greys the number of an in or out
					// cell that lies outside the range.
					long diff = dateFormat2.parse(monday).getTime() - dateFormat2.parse(nowday).getTime();
					// 过去的日期和 30 天以后的日期置灰
					if (diff < 0 || diff / nd > 30) {
						tvDay.setTextColor(Color.parseColor("#999999"));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			return view;
		}
	}

	/**
	 * Replaces any earlier listener; until one is set, clicks are ignored.
	 */
	public void setOnDaySelectListener(OnDaySelectListener o) {
		callBack = o;
	}

	/**
	 * 选中某一天的回调，day 为 yyyy-MM-dd
	 */
	public interface OnDaySelectListener {
		void onDaySelectListener(View view, String day);
	}
}
