package com.fentenix.oneclickpay;

import com.fentenix.fastpay.util.ResourceHelper;

/**
 * One second of SmsVerifyActivity's countdown: shows the seconds left and posts the next tick;
 * at zero the resend link comes back.
 */
class CountdownTick implements Runnable {

	private final SmsVerifyActivity activity;

	CountdownTick(SmsVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Stops the ticks once finish has set countdown to 0.
		if (activity.countdown <= 0)
			return;
		activity.countdown--;
		if (activity.countdown > 0) {
			// get_verify_code is a format string that takes the seconds left.
			activity.countdownView.setText(activity.getString(ResourceHelper.getStringId(activity, "get_verify_code"), activity.countdown));
			activity.handler.postDelayed(this, 1000L);
		} else {
			finish(activity);
		}
	}

	/** Ends the countdown: the link asks for a new code again. */
	static void finish(SmsVerifyActivity activity) {
		// Set to zero first, so a tick still posted returns at once.
		activity.countdown = 0;
		activity.countdownView.setText(ResourceHelper.getString(activity, "resend_verify_code"));
		activity.stopCountdown();
	}
}
