package com.fentenix.fastpay.config;

/**
 * Settings of the current one-click payment that the SDK reports with its events.
 */
public class PayConstants {

	/** The pay channel the payment goes through, as set by the SDK's caller. */
	public static int payChannelType;
}
