package com.fentenix.oneclickpay;

import com.fentenix.fastpay.task.sms.code.SendSmsCodeTask;

/**
 * Hands the answer of a code request to SmsVerifyActivity's handler.
 */
class SmsCodeResultCallback implements SendSmsCodeTask.Callback {

	private final SmsVerifyActivity activity;

	SmsCodeResultCallback(SmsVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean sent) {
		// What 2, arg1 1 when sent and 0 when not; sendMessage runs it on the handler's thread,
		// whatever thread onResult runs on.
		activity.handler.sendMessage(activity.handler.obtainMessage(2, sent ? 1 : 0, 0));
	}
}
