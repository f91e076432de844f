package com.fentenix.oneclickpay;

import android.view.View;

/**
 * Shows the identity clear button only while the field has focus and text.
 */
class IdentifyFocusChangeListener implements View.OnFocusChangeListener {

	private final BaseUnbindCardActivity activity;

	IdentifyFocusChangeListener(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs on both gaining and losing focus, so the clear button goes away when focus leaves.
		BaseUnbindCardActivity.refreshIdentifyClearButton(activity);
	}
}
