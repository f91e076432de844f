package com.yeepay.safekeyboard;

/**
 * Replacement for the safe keyboard's result listener (the keyboard library is not available).
 */
public interface d {

	/** Called by the keyboard's OK with the typed password and its length. */
	void a(String password, int length);
}
