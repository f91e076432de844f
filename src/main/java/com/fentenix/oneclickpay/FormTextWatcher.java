package com.fentenix.oneclickpay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The card form's text watchers: after a change they refresh the pay button; subclasses first
 * take their field's error tip away or refresh its buttons.
 */
abstract class FormTextWatcher implements TextWatcher {

	/**
	 * Package-visible so subclasses reach the form's views.
	 */
	final BaseUnbindCardActivity activity;

	FormTextWatcher(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Runs on every change, setText from code included.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		activity.refreshPayButton();
	}
}
