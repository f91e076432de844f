package com.fentenix.oneclickpay;

/**
 * Refreshes the pay button when the CVV2 changes.
 */
class Cvv2TextWatcher extends FormTextWatcher {

	/**
	 * Only FormTextWatcher's refresh; Cvv2InputWatcher takes the tip away.
	 */
	Cvv2TextWatcher(BaseUnbindCardActivity activity) {
		super(activity);
	}
}
