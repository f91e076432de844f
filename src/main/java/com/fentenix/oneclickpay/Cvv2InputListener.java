package com.fentenix.oneclickpay;

import com.fentenix.fastpay.widget.CardEndDimmer;

/**
 * Refreshes the pay button once the CVV2 dialog put its digits into the form.
 */
class Cvv2InputListener implements CardEndDimmer.OnInputListener {

	private final BaseUnbindCardActivity activity;

	Cvv2InputListener(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInput(String cvv2) {
		// The digits are already in the view here, so the refresh sees the new CVV2.
		activity.refreshPayButton();
	}
}
