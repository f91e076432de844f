package com.fentenix.oneclickpay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Takes the name error tip away and refreshes the pay button when the name changes.
 */
class OwnerNameTextWatcher implements TextWatcher {

	private final BaseUnbindCardActivity activity;

	OwnerNameTextWatcher(BaseUnbindCardActivity activity) {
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
		activity.ownerNameErrTip.setVisibility(8);
		activity.ownerNameEdit.setSelected(false);
		activity.refreshPayButton();
	}
}
