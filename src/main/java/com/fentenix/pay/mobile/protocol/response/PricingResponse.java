package com.fentenix.pay.mobile.protocol.response;

/**
 * The pay server's pricing answer, as far as the SDK reads it: the service phone shown to the user.
 */
public class PricingResponse {

	/**
	 * Public and unchecked; null until assigned.
	 */
	public String phone;
}
