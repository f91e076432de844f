package com.fentenix.fastpay.ui;

/**
 * The texts BankCardInfoLinearLayout shows for one card.
 */
public class BankCardInfo {

	public String bankName;

	public String bankCardType;

	public String bankCardNumber;
}
