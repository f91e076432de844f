package com.fentenix.fastpay.task.sms.code;

import android.app.Activity;

import com.fentenix.fastpay.server.OneClickPayServer;

/**
 * Asks the one-click pay server, off the main thread, to send an SMS code for an order; the
 * callback hears on the main thread whether it was sent.
 */
public class SendSmsCodeTask {

	public interface Callback {
		void onResult(boolean sent);
	}

	private final Activity activity;
	private final String order;
	/** The phone to send the code to; null for the phone the server already has for the order. */
	public String phone;

	public SendSmsCodeTask(Activity activity, String order) {
		this.activity = activity;
		this.order = order;
	}

	/**
	 * Returns at once; the request runs on a new thread. A null callback is allowed, and the
	 * result is then dropped.
	 */
	public void execute(final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// phone is read only when the thread runs, so it has to be set before execute.
				final boolean sent = OneClickPayServer.sendSmsCode(order, phone);
				// The result goes back through runOnUiThread, so the callback may touch views.
				if (callback != null)
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.onResult(sent);
						}
					});
			}
		}).start();
	}
}
