package com.fentenix.fastpay.message.response;

import java.io.Serializable;

/**
 * The server's answer on which items a card must give to pay, with the card's bank and type.
 */
public class GetItemsMessageResponse implements Serializable {

	/**
	 * Kept at 1 so a serialized copy, e.g. one passed as an Intent extra, still reads back after
	 * fields change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The card's bank as the server names it.
	 */
	public String bankName;

	/** "1" for a debit card, "2" for a credit card (the entries of the card_type array). */
	public String cardType;

	/** Names of the items to send, e.g. "CVN2", "UserName", "PhoneNum", "SmsCheckCode". */
	public String[] requiredItems;
}
