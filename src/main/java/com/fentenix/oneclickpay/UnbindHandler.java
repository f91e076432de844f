package com.fentenix.oneclickpay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the progress dialog while the card form's payment (or CallWaitingActivity's query) waits;
 * the answer ends the screen with its result.
 */
class UnbindHandler extends Handler {

	final BaseEndSessionActivity activity;

	UnbindHandler(BaseEndSessionActivity activity) {
		// Main looper, so the dialog and endSession run on the UI thread even though messages come
		// from request threads.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other what values are ignored here.
		if (msg.what == PayParams.MSG_WAIT) {
			activity.showDialog(3);
		} else if (msg.what == PayParams.MSG_RESULT) {
			activity.dismissDialog(3);
			activity.endSession(msg.arg1 == 1);
		}
	}
}
