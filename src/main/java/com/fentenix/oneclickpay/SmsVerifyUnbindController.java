package com.fentenix.oneclickpay;

import android.os.Handler;
import android.os.Message;

import com.fentenix.fastpay.bean.verify.SmsVerifyInfo;
import com.fentenix.fastpay.message.model.ParamItem;
import com.fentenix.fastpay.server.OneClickPayServer;

import java.util.ArrayList;

/**
 * Sends the card's items; the server answers by sending an SMS code to the card's phone, which
 * SmsVerifyActivity then asks for. Without a phone the payment fails.
 */
class SmsVerifyUnbindController extends PayParams {

	SmsVerifyUnbindController(SmsVerifyUnbindCardActivity activity, Handler handler) {
		super(handler);
	}

	@Override
	protected Message send(String order, ArrayList<ParamItem> items) {
		// Null means no code was sent; the form then gets MSG_RESULT with arg1 0, a failed
		// payment.
		String phone = OneClickPayServer.payWithSmsVerify(order, items);
		if (phone == null)
			return handler.obtainMessage(MSG_RESULT, 0, 0);
		// Carries the phone the code went to and the resend wait to SmsVerifyActivity.
		SmsVerifyInfo info = new SmsVerifyInfo();
		info.phoneNumber = phone;
		info.resendSeconds = OneClickPayServer.RESEND_SECONDS;
		return handler.obtainMessage(MSG_VERIFY, info);
	}
}
