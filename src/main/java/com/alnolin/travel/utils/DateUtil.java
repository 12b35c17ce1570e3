/*
 * Formats and parses dates with a new SimpleDateFormat created on each call, so no formatter state
 * is shared between threads. The day-difference and weekday helpers parse through getDate and
 * return 0 or "" when parsing fails. getDateString and getCurrentDateTime2 produce text in the
 * patterns those parsers accept.
 */
package com.alnolin.travel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：日期按 yyyy-MM-dd，日期时间按 yyyy-MM-dd HH:mm 格式处理
 */
public class DateUtil {

	/**
	 * 86,400,000 milliseconds in one day.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private static final String[] WEEKS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	// 刷新时间等显示用，如 2024-05-01 09:30:00
	public static String getDateTimeString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	// 日期，如 2024-05-01
	public static String getDateString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public static Date getDate(String str, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(str);
	}

	// 两个日期(yyyy-MM-dd)相差的天数（晚数），无法解析时为0
	public static int daysOf2Day(String begin, String end) {
		try {
			// Rounding absorbs a day that is an hour short or long across a clock change: 23 hours
			// gives 0.958, which rounds to 1. An end before the begin gives a negative count.
			return (int) Math.round((getDate(end, "yyyy-MM-dd").getTime() - getDate(begin, "yyyy-MM-dd").getTime()) / (double) DAY);
		} catch (ParseException e) {
			return 0;
		}
	}

	// 两个时间(yyyy-MM-dd HH:mm)相差的天数，不足一天按一天算，无法解析时为0
	public static int daysOf2DayHour(String begin, String end) {
		try {
			// Ceil counts a partial day as a whole one: 22 hours gives 0.917, so 1; 26 hours gives
			// 1.083, so 2; equal times give 0.
			return (int) Math.ceil((getDate(end, "yyyy-MM-dd HH:mm").getTime() - getDate(begin, "yyyy-MM-dd HH:mm").getTime()) / (double) DAY);
		} catch (ParseException e) {
			return 0;
		}
	}

	// 日期(yyyy-MM-dd)是星期几，如 周一；无法解析时为""
	public static String getWeek(String date) {
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(getDate(date, "yyyy-MM-dd"));
			// Calendar numbers Sunday as 1, so subtracting 1 indexes WEEKS from 周日 at 0.
			return WEEKS[cal.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (ParseException e) {
			return "";
		}
	}

	// 当前日期时间，如 2024-05-01 09:30
	public static String getCurrentDateTime2() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	// 今天(入住日)
	public static String getDateBeforeTime() {
		return getDateString(new Date());
	}

	// 明天(离店日)
	public static String getDateAfterTime() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, 1);
		return getDateString(cal.getTime());
	}
}
