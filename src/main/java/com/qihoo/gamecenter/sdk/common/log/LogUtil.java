package com.qihoo.gamecenter.sdk.common.log;

import android.util.Log;

public class LogUtil {

	/**
	 * Logs the parts joined into one message at debug level.
	 */
	public static void debug(String tag, String... parts) {
		StringBuilder sb = new StringBuilder();
		// A null array logs an empty message; a null part appends the text "null".
		if (parts != null) {
			for (String part : parts) {
				sb.append(part);
			}
		}
		Log.d(tag, sb.toString());
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
