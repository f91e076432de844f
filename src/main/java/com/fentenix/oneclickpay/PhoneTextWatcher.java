package com.fentenix.oneclickpay;

import android.text.Editable;
import android.view.View;

/**
 * Takes the phone error tip away, refreshes the clear, get-code and pay buttons.
 */
class PhoneTextWatcher extends FormTextWatcher {

	PhoneTextWatcher(BaseUnbindCardActivity activity) {
		super(activity);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any edit hides the error from the last submit and resets its selected state.
		activity.phoneErrTip.setVisibility(View.GONE);
		activity.phoneErrTip.setSelected(false);
		BaseUnbindCardActivity.refreshPhoneClearButton(activity);
		BaseUnbindCardActivity.refreshSmsCodeButton(activity);
		super.afterTextChanged(s);
	}
}
