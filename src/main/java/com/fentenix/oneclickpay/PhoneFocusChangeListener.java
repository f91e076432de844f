package com.fentenix.oneclickpay;

import android.view.View;

/**
 * Shows the phone clear button only while the field has focus and text.
 */
class PhoneFocusChangeListener implements View.OnFocusChangeListener {

	private final BaseUnbindCardActivity activity;

	PhoneFocusChangeListener(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// hasFocus is ignored; the activity's shared refresh makes the decision.
		BaseUnbindCardActivity.refreshPhoneClearButton(activity);
	}
}
