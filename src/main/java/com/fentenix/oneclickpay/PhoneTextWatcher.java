package com.fentenix.oneclickpay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Takes the phone error tip away, refreshes the clear, get-code and pay buttons.
 */
class PhoneTextWatcher implements TextWatcher {

	private final BaseUnbindCardActivity activity;

	PhoneTextWatcher(BaseUnbindCardActivity activity) {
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
		activity.phoneErrTip.setVisibility(8);
		activity.phoneErrTip.setSelected(false);
		BaseUnbindCardActivity.refreshPhoneClearButton(activity);
		BaseUnbindCardActivity.refreshSmsCodeButton(activity);
		activity.refreshPayButton();
	}
}
