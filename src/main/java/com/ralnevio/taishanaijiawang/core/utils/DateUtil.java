/*
 * Converts between second counts, epoch milliseconds and display strings in the default time zone.
 * The seconds helpers split an int into hours, minutes and seconds by integer division and
 * remainder. parseDateTime turns a full date-time string into epoch millis. formatRelativeDay uses
 * it to find today's bounds, then labels a time as today, tomorrow or the day after, using the
 * shared HH:mm formatter.
 */
package com.ralnevio.taishanaijiawang.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss"); // yyyy-MM-dd HH:mm:ss
	private static SimpleDateFormat dateMinuteFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	private static SimpleDateFormat shortYearDateMinuteFormat = new SimpleDateFormat(
			"yy-MM-dd HH:mm");
	private static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat(
			"HH:mm");
	private static SimpleDateFormat yearFormat = new SimpleDateFormat(
			"yyyy");
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	/**
	 * Fixed day length of 86,400,000 ms; formatRelativeDay uses it to extend today's window over
	 * the next two days.
	 */
	private static int MILLIS_PER_DAY = 24 * 3600 * 1000;

	public static long parseDateTime(String dateTimeStr) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			// Returns 0 when the text cannot be parsed, so a caller cannot tell a failed parse
			// from the epoch itself; each call builds a fresh formatter.
			date = formatter.parse(dateTimeStr);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	
		return date.getTime();
	}

	public static String getCurrentDateCompact() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		return format.format(new Date());
	}

	public static int secondsToMinutes(int seconds) {
		return seconds / 60;
	}

	/**
	 * Seconds left after whole minutes: for 125, minutes is 2, so 125 - 120 = 5.
	 */
	public static int secondsRemainder(int seconds) {
		int minutes = seconds / 60;
		return seconds - minutes * 60;
	}

	public static int secondsToHours(int seconds) {
		int hour = 3600;
		return seconds / hour;

	}

	/**
	 * Drops whole hours first, then counts whole minutes: 7322 % 3600 = 122, and 122 / 60 = 2.
	 */
	public static int secondsToMinuteOfHour(int seconds) {
		int hour = 3600; 
		int seconds2 = seconds % hour;
		return seconds2 / 60;
	}

	/**
	 * Same hour reduction, then the remainder within the minute: 7322 gives 122, and 122 % 60 = 2.
	 */
	public static int secondOfMinute(int seconds) {
		int hour = 3600; 
		int seconds2 = seconds % hour;
		return seconds2 % 60;
	}

	/**
	 * 返回秒数对60取余后再对100取余的结果
	 * 
	 * @param seconds 秒数
	 * @return 计算结果
	 */
	public static int secondsModulo100(int seconds) {
		// Example: 125 gives 2 minutes, then 5 left, then 5 % 100 = 5.
		int minutes = seconds / 60;
		seconds = seconds - minutes * 60;
		seconds = seconds % 100;
		return seconds;
	}

	public static String formatHourMinute(long millis) {
		return hourMinuteFormat.format(millis);
	}

	public static String formatRelativeDay(long millis) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the + 1.
		int month = 1 + calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);

		// Today's bounds are rebuilt as text and parsed back, so they use the same default zone as
		// parseDateTime; a single-digit month or day still parses.
		String startText = year + "-" + month + "-" + day + " 00:00:00";
		String endText = year + "-" + month + "-" + day + " 23:59:59";
		long todayStart = parseDateTime(startText);
		long todayEnd = parseDateTime(endText);

		// Each later window starts one second after the previous end and spans one fixed day
		// length minus that second, with both bounds inclusive.
		long tomorrowStart = todayEnd + 1000;
		long tomorrowEnd = tomorrowStart + MILLIS_PER_DAY - 1000;

		long dayAfterTomorrowStart = tomorrowEnd + 1000;
		long dayAfterTomorrowEnd = dayAfterTomorrowStart + MILLIS_PER_DAY
				- 1000;

		// Any time outside the three windows, earlier or later, gets just the HH:mm text with no
		// day label.
		if (millis >= todayStart && millis <= todayEnd)
			return "今天 " + formatHourMinute(millis);
		else if (millis >= tomorrowStart && millis <= tomorrowEnd)
			return "明天 " + formatHourMinute(millis);
		else if (millis >= dayAfterTomorrowStart
				&& millis <= dayAfterTomorrowEnd)
			return "后天 " + formatHourMinute(millis);
		else
			return formatHourMinute(millis);
	}
}
