package com.fentenix.oneclickpay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Takes the identity error tip away, refreshes the clear button and the pay button.
 */
class IdentifyTextWatcher implements TextWatcher {

	private final BaseUnbindCardActivity activity;

	IdentifyTextWatcher(BaseUnbindCardActivity activity) {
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
		activity.identifyErrTip.setVisibility(8);
		activity.identifyErrTip.setSelected(false);
		BaseUnbindCardActivity.refreshIdentifyClearButton(activity);
		activity.refreshPayButton();
	}
}
