package com.fentenix.fastpay.message.response;

import java.io.Serializable;

/**
 * The server's answer on the order to pay.
 */
public class GetOrderMessageResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields start null; amount is an Integer, so it can be missing as well.
	 */
	public String orderId;

	/** In cents. */
	public Integer amount;
}
