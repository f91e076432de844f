package com.fentenix.oneclickpay;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only digits and the x of an identity number into the field.
 */
class IdentifyKeyListener extends NumberKeyListener {

	/**
	 * Lower and upper case x both pass; every other letter or sign is dropped.
	 */
	private static final char[] ACCEPTED = "0123456789xX".toCharArray();

	IdentifyKeyListener(BaseUnbindCardActivity activity) {
	}

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		// Text class, not number, so the keyboard can offer the x.
		return InputType.TYPE_CLASS_TEXT;
	}
}
