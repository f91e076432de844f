package com.fentenix.oneclickpay;

import android.view.View;

/**
 * Shows the SMS code clear button only while the field has focus and text.
 */
class SmsCodeFocusChangeListener implements View.OnFocusChangeListener {

	private final BaseUnbindCardActivity activity;

	SmsCodeFocusChangeListener(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 0 is View.VISIBLE, 8 is View.GONE: visible only with focus and at least one character.
		activity.smsClearButton.setVisibility(hasFocus && activity.smsCodeEdit.length() > 0 ? 0 : 8);
	}
}
