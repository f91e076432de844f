package com.fentenix.fastpay.bean.verify;

import java.io.Serializable;

/**
 * What the SMS verification screen needs: the phone the code went to and when a new one may be asked.
 */
public class SmsVerifyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 11 digits. */
	public String phoneNumber;

	/**
	 * Seconds that must pass before another code may be asked for.
	 */
	public int resendSeconds;
}
