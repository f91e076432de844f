package com.fentenix.oneclickpay;

import android.view.View;

import com.fentenix.fastpay.config.PayContext;
import com.fentenix.fastpay.task.sms.code.SendSmsCodeTask;

/**
 * Once the phone number passes checkPhoneNumber, starts the countdown on the button and asks the
 * server to send a code to that phone.
 */
class GetSmsCodeClickListener implements View.OnClickListener {

	private final BaseUnbindCardActivity activity;

	GetSmsCodeClickListener(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so surrounding spaces neither fail the check nor reach the server.
		String phone = activity.phoneEdit.getText().toString().trim();
		// An invalid phone starts no countdown and sends no request.
		if (!BaseUnbindCardActivity.checkPhoneNumber(activity, phone))
			return;
		// The countdown starts before the request, and a failed send does not stop it, since the
		// task gets no callback.
		activity.smsCodeTimer.start();
		SendSmsCodeTask task = new SendSmsCodeTask(activity, PayContext.currentOrder);
		task.phone = phone;
		task.execute(null);
	}
}
