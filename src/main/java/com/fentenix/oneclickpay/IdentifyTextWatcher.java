package com.fentenix.oneclickpay;

import android.text.Editable;
import android.view.View;

/**
 * Takes the identity error tip away, refreshes the clear button and the pay button.
 */
class IdentifyTextWatcher extends FormTextWatcher {

	IdentifyTextWatcher(BaseUnbindCardActivity activity) {
		super(activity);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The tip and the clear button are updated before super refreshes pay.
		activity.identifyErrTip.setVisibility(View.GONE);
		activity.identifyErrTip.setSelected(false);
		BaseUnbindCardActivity.refreshIdentifyClearButton(activity);
		super.afterTextChanged(s);
	}
}
