package com.fentenix.oneclickpay;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the one-click pay SDK's analytics service: it only logs the events reported to it.
 */
public class Analytics {

	private static final String TAG = "Analytics";

	public static void onEvent(String eventId, Map params) {
		Log.i(TAG, eventId + " " + params);
	}
}
