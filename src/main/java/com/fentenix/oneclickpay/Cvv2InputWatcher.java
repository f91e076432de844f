package com.fentenix.oneclickpay;

import android.text.Editable;
import android.view.View;

/**
 * Takes the CVV2 error tip away once the CVV2 changes.
 */
class Cvv2InputWatcher extends FormTextWatcher {

	Cvv2InputWatcher(BaseUnbindCardActivity activity) {
		super(activity);
	}

	/**
	 * Does not call super, so this watcher does not refresh the pay button.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		activity.cvv2ErrTipLayout.setVisibility(View.GONE);
		activity.cvv2Text.setSelected(false);
	}
}
