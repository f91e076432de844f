package com.fentenix.fastpay.log;

import android.content.Context;
import android.util.Log;

/**
 * The fastpay log, written to android.util.Log.
 */
public class LogUtil {

	/**
	 * Debug level; log() writes at info level.
	 */
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** Logs under the simple class name of the given context. */
	public static void debug(Context context, String msg) {
		// The tag is the context's simple class name, e.g. "SmsVerifyActivity".
		Log.d(context.getClass().getSimpleName(), msg);
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
