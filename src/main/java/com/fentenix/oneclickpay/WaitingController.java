package com.fentenix.oneclickpay;

import android.os.Handler;

import com.fentenix.fastpay.server.OneClickPayServer;

/**
 * Asks the one-click pay server, off the main thread, whether CallWaitingActivity's order is paid.
 */
class WaitingController {

	private final Handler handler;
	/** Id of the order the screen waits for. */
	String order;

	WaitingController(CallWaitingActivity activity, Handler handler) {
		this.handler = handler;
	}

	void query() {
		// The order is read once here, so a later change to order leaves a running query alone.
		final String asked = order;
		// Queued before the thread starts, so MSG_WAIT always reaches the handler before the
		// result.
		handler.sendEmptyMessage(PayParams.MSG_WAIT);
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean paid = OneClickPayServer.query(asked);
				handler.sendMessage(handler.obtainMessage(PayParams.MSG_RESULT, paid ? 1 : 0, 0));
			}
		}).start();
	}
}
