package com.fentenix.stats.agent;

import android.util.Log;

/**
 * Stand-in for the vendor's analytics agent: it only logs the events the SDK reports.
 */
public class StatAgent {

	private static final String TAG = "StatAgent";

	public static void onResume() {
		Log.d(TAG, "onResume");
	}

	public static void onUserLeave() {
		Log.d(TAG, "onUserLeave");
	}
}
