package com.fentenix.oneclickpay;

/**
 * Refreshes the pay button when the expiry date changes.
 */
class ValidateTextWatcher extends FormTextWatcher {

	/**
	 * Adds nothing; FormTextWatcher's change handling does the refresh.
	 */
	ValidateTextWatcher(BaseUnbindCardActivity activity) {
		super(activity);
	}
}
