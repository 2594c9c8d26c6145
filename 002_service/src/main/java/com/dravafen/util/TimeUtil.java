package com.dravafen.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date formats of the program. Each call makes its own formatter, so the methods are safe in
 * every thread.
 */
public class TimeUtil {

	/** "yyyy-MM-dd HH:mm:ss" */
	public static String formatDate_YMDT(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/** "yyyyMMddHHmmss" */
	public static String formatDate_YMDT14(Date date) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
	}

	/** "yyyy-MM-dd" */
	public static String formatDate_date(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/** "yyyy" */
	public static String formatDate_yyyy(Date date) {
		return new SimpleDateFormat("yyyy").format(date);
	}

	/** Parses "yyyy-MM-dd HH:mm:ss". */
	public static Date parseDate_YMDT(String text) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setLenient(false);
		return format.parse(text);
	}

	/** The date moved by the given number of days (negative moves back). */
	public static Date dayAdd(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal.getTime();
	}

	/** Yesterday as "yyyyMMdd" (the natural day of the daily terminal files). */
	public static String yesterdayYMD() {
		return new SimpleDateFormat("yyyyMMdd").format(dayAdd(new Date(), -1));
	}

	/** Every day from begin to end, both included, as "yyyyMMdd"; empty when end is before begin. */
	public static List<String> findDates(Date begin, Date end) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		List<String> days = new ArrayList<String>();
		Calendar cal = startOfDay(begin);
		Calendar last = startOfDay(end);
		while (!cal.after(last)) {
			days.add(format.format(cal.getTime()));
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}

	private static Calendar startOfDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	/** A duration in milliseconds as "Hh Mm S.SSSs", e.g. 3723004 gives "1h 2m 3.004s". */
	public static String getTime2(long millis) {
		long h = millis / 3600000;
		long m = millis % 3600000 / 60000;
		long s = millis % 60000 / 1000;
		long ms = millis % 1000;
		return String.format("%dh %dm %d.%03ds", h, m, s, ms);
	}
}
