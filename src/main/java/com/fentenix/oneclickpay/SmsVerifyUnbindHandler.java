package com.fentenix.oneclickpay;

import android.content.Intent;
import android.os.Message;

/**
 * Like UnbindHandler, and when the server sent an SMS code, hands the payment on to
 * SmsVerifyActivity with the verify info; its result goes to the form's caller.
 */
class SmsVerifyUnbindHandler extends UnbindHandler {

	SmsVerifyUnbindHandler(SmsVerifyUnbindCardActivity activity) {
		super(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != PayParams.MSG_VERIFY) {
			super.handleMessage(msg);
			return;
		}
		// Dialog 3 is the wait dialog from MSG_WAIT; it must close before this screen finishes.
		activity.dismissDialog(3);
		Intent intent = new Intent(activity, SmsVerifyActivity.class);
		intent.putExtra("verify_info", (java.io.Serializable) msg.obj);
		// SmsVerifyActivity's result goes to whoever started this form, which finishes right
		// after.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		activity.startActivity(intent);
		activity.finish();
	}
}
