package com.fentenix.oneclickpay;

import android.view.View;

/**
 * Opens the dialog to type the CVV2.
 */
class Cvv2ClickListener implements View.OnClickListener {

	private final BaseUnbindCardActivity activity;

	Cvv2ClickListener(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// cvv2Dimmer must exist and be bound to the CVV2 view before a click.
		activity.cvv2Dimmer.show();
	}
}
