package com.fentenix.fastpay.server;

import android.util.Log;

import com.fentenix.fastpay.message.model.ParamItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the one-click pay server (billing), in process: it sends SMS codes, takes payments
 * and answers result queries. Every request is kept in a log. An order is paid only once a test's
 * own call has set it paid with {@link #setPaid(String)}; until then every answer is "unpaid".
 */
public class OneClickPayServer {

	private static final String TAG = "OneClickPayServer";

	/** Seconds before the server sends another code for the same order. */
	public static final int RESEND_SECONDS = 60;

	private static final Set<String> paidOrders = new HashSet<String>();
	private static final Map<String, String> phones = new HashMap<String, String>();
	private static final List<String> requests = new ArrayList<String>();

	/** For a test's own call only: the order counts as paid from now on. */
	public static synchronized void setPaid(String order) {
		paidOrders.add(order);
	}

	/** Forgets paid orders, phones and requests. */
	public static synchronized void reset() {
		paidOrders.clear();
		phones.clear();
		requests.clear();
	}

	/** The requests so far, one line each, e.g. "pay o1 [CVN2=123]", "sms o1 13812345678". */
	public static synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	private static void record(String line) {
		requests.add(line);
		Log.i(TAG, line);
	}

	/**
	 * Sends a code for the order to the phone, or to the phone last given for it when phone is
	 * null; false when there is no order or no phone.
	 */
	public static synchronized boolean sendSmsCode(String order, String phone) {
		if (phone != null)
			phones.put(order, phone);
		String to = phones.get(order);
		if (order == null || to == null)
			return false;
		record("sms " + order + " " + to);
		return true;
	}

	/** Takes the card's items for the order; true when the order is paid. */
	public static synchronized boolean pay(String order, List<ParamItem> items) {
		StringBuilder sb = new StringBuilder();
		for (ParamItem item : items) {
			if (sb.length() > 0)
				sb.append(", ");
			sb.append(item.name).append('=').append(item.value);
			if ("PhoneNum".equals(item.name))
				phones.put(order, item.value);
		}
		record("pay " + order + " [" + sb + "]");
		return paidOrders.contains(order);
	}

	/** Takes the card's items and sends an SMS code to its phone; the phone, or null when there is none. */
	public static synchronized String payWithSmsVerify(String order, List<ParamItem> items) {
		pay(order, items);
		return sendSmsCode(order, null) ? phones.get(order) : null;
	}

	/** Confirms the order's payment with the code the phone got; true when the order is paid. */
	public static synchronized boolean confirmSmsCode(String order, String code) {
		record("code " + order + " " + code);
		return paidOrders.contains(order);
	}

	/** True when the order is paid. */
	public static synchronized boolean query(String order) {
		record("query " + order);
		return paidOrders.contains(order);
	}
}
