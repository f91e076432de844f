package com.fentenix.fastpay.config;

/**
 * The one-click payment in progress, shared by the screens of one payment.
 */
public class PayContext {

	/** Id of the order being paid; set when the card form reads its order. */
	public static String currentOrder;
}
