package com.fentenix.oneclickpay;

/**
 * The countdown on a thread of its own: sleeps while counting down, then tells the handler the
 * time ran out, unless stopCountdown stopped it first.
 */
class CountdownRunnable implements Runnable {

	private final SmsVerifyActivity activity;

	CountdownRunnable(SmsVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// countdown is in seconds, e.g. 60 sleeps 60000 ms.
			Thread.sleep(activity.countdown * 1000L);
		} catch (InterruptedException e) {
			// An interrupt ends the thread without telling the handler.
			return;
		}
		// Checked after waking, so a countdown stopped in the meantime sends nothing.
		if (activity.countingDown)
			activity.handler.sendEmptyMessage(1);
	}
}
