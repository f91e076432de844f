package com.fentenix.oneclickpay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Takes the CVV2 error tip away once the CVV2 changes.
 */
class Cvv2InputWatcher implements TextWatcher {

	private final BaseUnbindCardActivity activity;

	Cvv2InputWatcher(BaseUnbindCardActivity activity) {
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
		activity.cvv2ErrTipLayout.setVisibility(8);
		activity.cvv2Text.setSelected(false);
	}
}
