package com.fentenix.oneclickpay;

import android.widget.CompoundButton;

/**
 * Refreshes the pay button when the protocol box is checked or unchecked.
 */
class ProtocolCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final BaseUnbindCardActivity activity;

	ProtocolCheckedChangeListener(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Fires on both states, so unchecking disables pay just as checking can enable it.
		activity.refreshPayButton();
	}
}
