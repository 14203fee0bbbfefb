/*
 * Formats epoch milliseconds as time strings in the default zone, building a new formatter on each
 * call, and cuts the date part from a date-time string.
 */
package com.ralnevio.taishanaijiawang.core.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {
	public static String formatHourMinute(long millis) {
		Date date = new Date(millis);
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		return dateFormat.format(date);
	}

	public static String formatMonthDayTime(long millis) {
		Date date = new Date(millis);
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
		return dateFormat.format(date);
	}

	public static String extractDatePart(String dateTimeString) {
		// Returns everything before the first space, or the whole string if it has none; blank
		// text, null or the text null give null.
		return (!StringUtils.isNullOrEmpty(dateTimeString)) ? dateTimeString
				.split(" ")[0] : null;
	}
}
