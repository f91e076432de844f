package com.fentenix.fastpay.message.model;

import java.io.Serializable;

/**
 * One named value of the card form sent to the pay server, e.g. "CVN2" and "123".
 */
public class ParamItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The item's name as it appears in requiredItems, e.g. "CVN2".
	 */
	public String name;

	/**
	 * The value as the user typed it.
	 */
	public String value;
}
