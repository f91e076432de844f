package com.fentenix.oneclickpay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * SmsVerifyActivity's handler. 1: the countdown thread ran out. 2: a code request; arg1 2 when it
 * starts (the countdown starts), 1 when the code was sent, 0 when it was not (the link comes
 * back). 3: the payment's answer, arg1 1 when paid; it ends the screen.
 */
class ActivityHandler extends Handler {

	private final SmsVerifyActivity activity;

	ActivityHandler(SmsVerifyActivity activity) {
		// Bound to the main looper, so messages from the countdown and payment threads are handled
		// where views may be touched.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			CountdownTick.finish(activity);
			break;
		case 2:
			// arg1 1 (sent) changes nothing here; the countdown already started on the message
			// with arg1 2.
			if (msg.arg1 == 2) {
				activity.startCountdown();
			} else if (msg.arg1 == 0) {
				Toast.makeText(activity, "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25", Toast.LENGTH_SHORT).show();
				CountdownTick.finish(activity);
			}
			break;
		case 3:
			// 1000 is the dialog ConfirmClickListener shows while paying.
			activity.dismissDialog(1000);
			activity.endSession(msg.arg1 == 1);
			break;
		}
	}
}
