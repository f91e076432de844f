package com.fentenix.oneclickpay;

import android.view.View;

import com.fentenix.fastpay.config.PayContext;
import com.fentenix.fastpay.server.OneClickPayServer;

/**
 * Confirm of SmsVerifyActivity (pays the current order with the typed code, showing "paying"
 * while it waits) and of CallWaitingActivity (asks the server about the screen's order).
 */
class ConfirmClickListener implements View.OnClickListener {

	private SmsVerifyActivity verify;
	private CallWaitingActivity waiting;

	ConfirmClickListener(SmsVerifyActivity verify) {
		this.verify = verify;
	}

	ConfirmClickListener(CallWaitingActivity waiting) {
		this.waiting = waiting;
	}

	@Override
	public void onClick(View v) {
		// Only one of the two fields is set, the one given to the constructor.
		if (waiting != null) {
			waiting.waitingController.query();
			return;
		}
		final SmsVerifyActivity activity = verify;
		// Order and code are read on the main thread, before the request thread starts.
		final String order = PayContext.currentOrder;
		final String code = activity.smsCodeInput.getText().toString();
		activity.showDialog(1000);
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean paid = OneClickPayServer.confirmSmsCode(order, code);
				// what 3 with arg1 1 when paid, 0 otherwise; the handler closes dialog 1000 and
				// ends the screen.
				activity.handler.sendMessage(activity.handler.obtainMessage(3, paid ? 1 : 0, 0));
			}
		}).start();
	}
}
