package com.fentenix.oneclickpay;

import android.text.Editable;

/**
 * Takes the phone error tip away, refreshes the clear, get-code and pay buttons.
 */
class PhoneTextWatcher extends FormTextWatcher {

	PhoneTextWatcher(BaseUnbindCardActivity activity) {
		super(activity);
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.phoneErrTip.setVisibility(8);
		activity.phoneErrTip.setSelected(false);
		BaseUnbindCardActivity.refreshPhoneClearButton(activity);
		BaseUnbindCardActivity.refreshSmsCodeButton(activity);
		super.afterTextChanged(s);
	}
}
