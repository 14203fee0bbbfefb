/*
 * Parses, checks and formats strings, including a relative-time label for timestamps written in
 * GMT+8. Date patterns live in ThreadLocal holders so that each thread gets its own
 * SimpleDateFormat. formatRelativeTime parses through parseDate and shifts the result from GMT+8
 * into the device zone when the default-zone check fails. It then compares local day numbers and
 * elapsed minutes against now to pick a label. The blank checks treat only space, tab, carriage
 * return and line feed as whitespace.
 */
package com.ralnevio.taishanaijiawang.core.utils;

import com.ralnevio.taishanaijiawang.utils.PhoneUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * Eleven digits: a 13, 15, 17 or 18 prefix, where after 15 or 17 any digit but 4 is allowed,
	 * then eight more digits; 15012345678 matches and 15412345678 does not.
	 */
	private static final Pattern PHONE_PATTERN = Pattern
			.compile("^((13[0-9])|(15[^4,\\D])|(17[^4,\\D])|(18[0-9]))\\d{8}$"); // 11位的手机号码
	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	/**
	 * SimpleDateFormat keeps parse and format state, so each thread gets its own instance instead
	 * of sharing one.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateTimeFormatHolder = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return createFormat();
		}

		protected SimpleDateFormat createFormat() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	private static final ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return createFormat();
		}

		protected SimpleDateFormat createFormat() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	private static final ThreadLocal<SimpleDateFormat> timeFormatHolder = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return createFormat();
		}

		protected SimpleDateFormat createFormat() {
			return new SimpleDateFormat("HH:mm");
		}
	};

	public static int parseIntOrDefault(String toBeParsed, int alternative) {
        int result = alternative;
        try {
            // Any exception, including one for null or non-numeric text, keeps the alternative:
            // "12" gives 12, while "abc" gives alternative.
            result = Integer.parseInt(toBeParsed);
        } catch (Exception e) {}
        
        return result;
    }
	
	public static Date parseDate(String toBeParsed, SimpleDateFormat format) {
		Date result = null;
		try {
			// Unparseable text gives null rather than an exception.
			result = format.parse(toBeParsed);
		} catch (ParseException e) {
		}
		return result;
	}

	public static Date convertTimeZone(Date date, TimeZone from, TimeZone to) {
		if (date != null) {
			// Subtracts the difference between the two zones' offsets at that instant: with from
			// GMT+8 and to GMT, the offset is 28,800,000 ms, so a time read as 12:00 GMT moves to
			// 04:00 GMT, the instant that 12:00 in GMT+8 denotes.
			int offset = from.getOffset(date.getTime())
					- to.getOffset(date.getTime());
			return new Date(date.getTime() - offset);
		}
		return null;
	}

	public static boolean isDefaultTimeZoneGmt8() {
		// Compares with ==, so it is true only when both calls return the same TimeZone object.
		boolean result = TimeZone.getDefault() == TimeZone
				.getTimeZone("GMT+08");
		return result;
	}

	public static boolean isBlankSequence(CharSequence chars) {
		boolean result = false;
		// A non-String CharSequence never equals "", but an empty one still ends as true because
		// the loop below does not run.
		if (chars == null || "".equals(chars))
			result = true;
		else {
			result = true;
			for (int index = 0; index < chars.length(); index++) {
				char character = chars.charAt(index);
				// Only these four characters count as blank: " \t" is blank, while " a" is not.
				if (' ' == character || '\t' == character || '\r' == character
						|| '\n' == character)
					continue;
				else {
					result = false;
					break;
				}
			}
		}

		return result;
	}

	public static boolean isBlankString(String chars) {
		boolean result = false;
		if (chars == null || "".equals(chars))
			result = true;
		else {
			result = true;
			for (int index = 0; index < chars.length(); index++) {
				char character = chars.charAt(index);
				if (' ' == character || '\t' == character || '\r' == character
						|| '\n' == character)
					continue;
				else {
					result = false;
					break;
				}
			}
		}

		return result;
	}

	public static boolean isListEmpty(List list) {
		return list == null || list.size() == 0;
	}

	public static String formatCurrentTime(String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(new Date());
	}

	/**
	 * 验证是否为合法的手机号码
	 *
	 * @param input
	 *            待验证的电话号码
	 * @return true：是合法的电话号码；false：不是合法的电话号码
	 */
	public static boolean isValidPhone(CharSequence input) {
		// Blank input is rejected here without calling PhoneUtils.
		return isBlankSequence(input) ? false : PhoneUtils.isValidPhone(input);
	}

	/**
	 * 格式化相对时间
	 *
	 * @param dateTime
	 *            待格式化的相对时间字符串。格式形如 yyyy-MM-dd HH:mm:ss
	 * @return 刚刚，2分钟前等
	 */
	public static String formatRelativeTime(String dateTime) {
		Date d1 = null;

		if (isDefaultTimeZoneGmt8())
			d1 = parseDate(dateTime);
		else {
			// When the default zone already is GMT+8, both offsets are equal and convertTimeZone
			// leaves the time unchanged, so this branch gives the same result in that case.
			Date parsed = parseDate(dateTime);
			d1 = convertTimeZone(parsed, TimeZone.getTimeZone("GMT+08"),
					TimeZone.getDefault());
		}

		// Bad text parses to null and is reported as Unknown.
		if (d1 == null)
			return "Unknown";

		Calendar today = Calendar.getInstance();

		int millisPerDay = 1000 * 60 * 60 * 24;
		// Day numbers are local epoch days, so daysBetween counts local midnights crossed.
		long days1 = (d1.getTime() + today.getTimeZone().getOffset(d1.getTime())) / millisPerDay;
		long days2 = (today.getTimeInMillis() + today.getTimeZone().getOffset(today.getTimeInMillis())) / millisPerDay;
		int daysBetween = (int) (days2 - days1);

		// Whole minutes since d1, raised to at least 1, so a time less than two minutes ago, or
		// any future time, reads as 1.
		long min = (today.getTimeInMillis() - d1.getTime()) / (1000 * 60);
		min = Math.max(min, 1);

		if (daysBetween == 0) {
			// Division truncates toward zero: 90 minutes ago gives hour 1 and today's HH:mm, while
			// 30 minutes ago gives hour 0 and the minutes-ago text.
			int hour = (int) ((today.getTimeInMillis() - d1.getTime()) / (1000 * 60 * 60));
			return (hour == 0 ? ((min <= 1) ? "刚刚" : (int) min + "分钟前") : "今天 "
					+ timeFormatHolder.get().format(d1));
		} else if (daysBetween == 1) {
			return "昨天 " + timeFormatHolder.get().format(d1);
		} else if (daysBetween == 2) {
			return "前天 " + timeFormatHolder.get().format(d1);
		} else {
			// A negative daysBetween, meaning a date after today, also lands here with the full
			// date-time.
			return dateTimeFormatHolder.get().format(d1);
		}
	}

	public static Date parseDate(String dateTime) {
		return parseDate(dateTime, dateTimeFormatHolder.get());
	}

	/**
	 * 判断字符串是否为NULL或者空字符串""
	 *
	 * @param str
	 *            待判断的字符串
	 * @return true为空，false不为空
	 */
	public static boolean isNullOrEmpty(String str) {
		// Trims only for the empty test; the null check upper-cases the untrimmed text, so "Null"
		// counts as empty but " null" does not.
		return null == str || "".equals(str.trim())
				|| "NULL".equals(str.toUpperCase());
	}

	// Other names under which callers use the checks above.

	public static boolean isEmpty(String chars) {
		// Unlike isNullOrEmpty, the text null counts as non-empty here.
		return isBlankString(chars);
	}

	public static boolean isBlank(String chars) {
		return isBlankString(chars);
	}
}
