/*
 * Gates Android Log output behind mutable static switches shared across the app. Every method
 * writes only when logEnabled is true, except logActivityState, which depends on
 * activityLogEnabled and uses its own fixed tag. Both switches start false, so nothing is logged
 * until a caller sets them. Overloads without a tag use TAG, and the short d and WithTag methods
 * forward to the tagged or untagged logDebug.
 */
package com.ralnevio.taishanaijiawang.core.utils;

import android.util.Log;

public class OLog {
	public static String TAG = "com.ralnevio.taishanaijiawang";

	public static boolean debugEnabled = false;

	public static boolean logEnabled = false;

	public static boolean activityLogEnabled = false;

	public static final void logDebug(String msg) {
		if (logEnabled) {
			Log.d(TAG, msg);
		}
	}

	public static final void logActivityState(String stateName,
			String stateDescription) {
		if (activityLogEnabled) {
			// The state name and description are joined with no separator.
			Log.d("activity_state", stateName + stateDescription);
		}
	}

	public static final void logFormatted(String msg, Object... args) {
		if (logEnabled) {
			// Checking the flag here skips the String.format work when logging is off; logDebug
			// checks it again.
			logDebug(String.format(msg, args));
		}
	}

	public static void logDebugMessage(String msg) {
		if (logEnabled) {
			Log.d(TAG, msg);
		}
	}

	public static final void logDebugConcat(String left, String right) {
		if (logEnabled) {
			Log.d(TAG, left + right);
		}
	}

	public static void logDebug(String tag, String msg) {
		if (logEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void logInfo(String msg) {
		if (logEnabled) {
			Log.i(TAG, msg);
		}
	}

	public static void logError(String msg) {
		if (logEnabled) {
			Log.e(TAG, msg);
		}
	}

	public static void logInfo(String tag, String msg) {
		if (logEnabled) {
			Log.i(tag, msg);
		}
	}

	public static void logError(String tag, String msg) {
		if (logEnabled) {
			Log.e(tag, msg);
		}
	}

	public static void logDebugWithTag(String tag, String msg) {
		logDebug(tag, msg);
	}

	public static void logInfoWithTag(String tag, String msg) {
		logInfo(tag, msg);
	}

	public static void d(String msg) {
		logDebug(msg);
	}

	public static void d(String tag, String msg) {
		logDebug(tag, msg);
	}
}
