/*
 * Pays in one step: send runs on the worker thread that PayParams.pay starts, and turns the
 * server's yes or no into MSG_RESULT with arg1 set to 1 or 0.
 */
package com.fentenix.oneclickpay;

import android.os.Handler;
import android.os.Message;

import com.fentenix.fastpay.message.model.ParamItem;
import com.fentenix.fastpay.server.OneClickPayServer;

import java.util.ArrayList;

/**
 * Pays with the card's items; the server's answer is the result.
 */
class UnbindController extends PayParams {

	UnbindController(BaseUnbindCardActivity activity, Handler handler) {
		super(handler);
	}

	@Override
	protected Message send(String order, ArrayList<ParamItem> items) {
		return handler.obtainMessage(MSG_RESULT, OneClickPayServer.pay(order, items) ? 1 : 0, 0);
	}
}
