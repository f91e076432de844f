package com.fentenix.oneclickpay;

import android.view.View;

/**
 * Opens the CVV2 dialog when the CVV2 view gets focus.
 */
class Cvv2FocusChangeListener implements View.OnFocusChangeListener {

	private final BaseUnbindCardActivity activity;

	Cvv2FocusChangeListener(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only on gaining focus; losing it does nothing, so the dialog opens once per focus.
		if (hasFocus)
			activity.cvv2Dimmer.show();
	}
}
