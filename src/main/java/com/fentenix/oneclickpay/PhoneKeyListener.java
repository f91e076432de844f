/*
 * Lets only the ten digits into the phone field while reporting the phone input class.
 */
package com.fentenix.oneclickpay;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only digits into the phone field.
 */
class PhoneKeyListener extends NumberKeyListener {

	private static final char[] ACCEPTED = "0123456789".toCharArray();

	PhoneKeyListener(BaseUnbindCardActivity activity) {
	}

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		// The phone class asks for a dialpad, which can offer keys such as + or #; ACCEPTED still
		// rejects anything that is not a digit.
		return InputType.TYPE_CLASS_PHONE;
	}
}
