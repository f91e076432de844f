package com.fentenix.oneclickpay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches an SMS code field: in the card form it refreshes the clear and pay buttons, in
 * SmsVerifyActivity it enables confirm at 6 digits.
 */
class SmsCodeTextWatcher implements TextWatcher {

	/**
	 * The constructor used sets exactly one of form and verify.
	 */
	private BaseUnbindCardActivity form;
	private SmsVerifyActivity verify;

	SmsCodeTextWatcher(BaseUnbindCardActivity form) {
		this.form = form;
	}

	SmsCodeTextWatcher(SmsVerifyActivity verify) {
		this.verify = verify;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Form: the clear button needs focus and text (0 VISIBLE, 8 GONE). Verify: confirm is
		// enabled only at exactly 6 characters, so 5 or 7 disable it.
		if (form != null) {
			form.smsClearButton.setVisibility(form.smsCodeEdit.isFocused() && s.length() > 0 ? 0 : 8);
			form.refreshPayButton();
		} else {
			verify.confirmButton.setEnabled(s.length() == 6);
		}
	}
}
