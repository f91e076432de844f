package com.fentenix.oneclickpay;

import android.view.View;

/**
 * Empties the field its clear button belongs to.
 */
class SmsCodeClearClickListener implements View.OnClickListener {

	private final BaseUnbindCardActivity activity;

	SmsCodeClearClickListener(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// smsCodeEdit is read at click time, so the activity must have set it by then.
		activity.smsCodeEdit.setText("");
	}
}
