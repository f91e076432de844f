package com.fentenix.oneclickpay;

/**
 * Refreshes the pay button when the card password changes.
 */
class CardPasswordTextWatcher extends FormTextWatcher {

	/**
	 * Adds nothing to FormTextWatcher: every change only refreshes the pay button.
	 */
	CardPasswordTextWatcher(BaseUnbindCardActivity activity) {
		super(activity);
	}
}
