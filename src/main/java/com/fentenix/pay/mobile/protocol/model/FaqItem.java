package com.fentenix.pay.mobile.protocol.model;

/**
 * One question of the service center's help info and its answer.
 */
public class FaqItem {

	/**
	 * Public fields set directly; the class adds no checks or defaults.
	 */
	public String question;

	public String answer;
}
