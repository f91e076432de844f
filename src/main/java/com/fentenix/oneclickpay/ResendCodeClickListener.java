package com.fentenix.oneclickpay;

import android.view.View;

/**
 * The resend link asks the server for a new code.
 */
class ResendCodeClickListener implements View.OnClickListener {

	private final SmsVerifyActivity activity;

	ResendCodeClickListener(SmsVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each click calls the activity's requestVerifyCode once for this screen.
		SmsVerifyActivity.requestVerifyCode(activity);
	}
}
