package com.fentenix.oneclickpay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentenix.fastpay.config.PayContext;
import com.fentenix.fastpay.message.model.ParamItem;
import com.fentenix.fastpay.message.response.GetItemsMessageResponse;
import com.fentenix.fastpay.message.response.GetOrderMessageResponse;

import java.util.ArrayList;

/**
 * The card form's pay controller: holds the card and order the form was opened with, and sends
 * the form's items to the one-click pay server off the main thread. The activity's handler hears
 * MSG_WAIT when the request starts and the subclass's message for the answer.
 */
public abstract class PayParams {

	/**
	 * Queued on the caller's thread before the request thread starts, so the handler always gets
	 * it before the answer.
	 */
	static final int MSG_WAIT = 1;
	/** arg1: 1 when the order is paid. */
	static final int MSG_RESULT = 2;
	/** obj: the SmsVerifyInfo of the code the server sent. */
	static final int MSG_VERIFY = 3;

	/**
	 * Filled from itemsResponse in init(); the fields hold whatever the server sent.
	 */
	public static class BankCard {
		/** "1" for a debit card, "2" for a credit card. */
		public String cardType;
		public String bankName;
	}

	public String cardNo;
	public GetItemsMessageResponse itemsResponse;
	public GetOrderMessageResponse orderResponse;
	public BankCard bankCard;
	public String[] requiredItems;

	protected final Handler handler;

	protected PayParams(Handler handler) {
		this.handler = handler;
	}

	/** Derives the card and the required items from the responses; the order becomes the current one. */
	public void init() {
		// itemsResponse and orderResponse must be set before this; either null throws here.
		bankCard = new BankCard();
		bankCard.cardType = itemsResponse.cardType;
		bankCard.bankName = itemsResponse.bankName;
		requiredItems = itemsResponse.requiredItems;
		PayContext.currentOrder = orderResponse.orderId;
	}

	/** False, sending nothing, when an SMS code is required and the items hold none. */
	public boolean pay(ArrayList items) {
		// The required list is matched ignoring case, the items by exact name: a required
		// "smscheckcode" still needs an item named "SmsCheckCode".
		if (isRequired("SmsCheckCode") && TextUtils.isEmpty(valueOf(items, "SmsCheckCode")))
			return false;
		// Order id and a copy of the list are taken now, so later edits to the form's list or to
		// orderResponse miss this request.
		final String order = orderResponse.orderId;
		final ArrayList<ParamItem> sent = new ArrayList<ParamItem>(items);
		handler.sendEmptyMessage(MSG_WAIT);
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendMessage(send(order, sent));
			}
		}).start();
		return true;
	}

	/** Runs off the main thread: sends the items and gives the handler's message for the answer. */
	protected abstract Message send(String order, ArrayList<ParamItem> items);

	/**
	 * False when requiredItems is null, as before init().
	 */
	private boolean isRequired(String name) {
		if (requiredItems != null)
			for (String item : requiredItems)
				if (item.equalsIgnoreCase(name))
					return true;
		return false;
	}

	/**
	 * Entries that aren't ParamItem are skipped; null when no name matches.
	 */
	private static String valueOf(ArrayList items, String name) {
		for (Object o : items)
			if (o instanceof ParamItem && name.equals(((ParamItem) o).name))
				return ((ParamItem) o).value;
		return null;
	}
}
