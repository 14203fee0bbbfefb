/*
 * Number-formatting helpers and thin wrappers over PhoneUtils and StringUtils.
 */
package com.ralnevio.taishanaijiawang.core.utils;

import com.ralnevio.taishanaijiawang.utils.PhoneUtils;

import java.text.DecimalFormat;

public class Utils {
	private static float defaultValue = 0f;

	public static String formatTwoDecimals(float value) {
		// DecimalFormat rounds half-even by default: 2 gives 2.00, and 3.14159 gives 3.14.
		DecimalFormat format = new DecimalFormat("0.00");
		return format.format(value);
	}


	public static boolean isPhoneNumber(String phoneNumber) {
		
		return PhoneUtils.isValidMobile(phoneNumber);
	}


	public static String formatWholeNumber(float value) {
		// Half-even rounding: 2.5 gives 2, and 3.5 gives 4.
		DecimalFormat format = new DecimalFormat("0");
		return format.format(value);
	}

	/**
	 * 格式化电话号码
	 * 
	 * @param input
	 *            待格式化的电话号码
	 * @return 格式化后的电话号码
	 */
	public static String formatPhoneNumber(String input) {
		return PhoneUtils.maskPhone(input);
	}


	/** Same as StringUtils.isEmpty: null, empty or only whitespace. */
	public static boolean isEmpty(String text) {
		return StringUtils.isBlankString(text);
	}
}
