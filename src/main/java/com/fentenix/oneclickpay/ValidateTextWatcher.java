package com.fentenix.oneclickpay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the pay button when the expiry date changes.
 */
class ValidateTextWatcher implements TextWatcher {

	private final BaseUnbindCardActivity activity;

	ValidateTextWatcher(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.refreshPayButton();
	}
}
