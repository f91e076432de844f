/*
 * Joins the parts of each SMS broadcast into one text and copies the first standalone six-digit
 * run into SmsVerifyActivity's code field.
 */
package com.fentenix.oneclickpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Puts the 6-digit code of an incoming SMS into SmsVerifyActivity's code field.
 */
class SmsReceiver extends BroadcastReceiver {

	/**
	 * The lookarounds keep a code from being cut out of a longer number: "code 1234567" matches
	 * nothing, while "code 123456." matches 123456.
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

	private final SmsVerifyActivity activity;

	SmsReceiver(SmsVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null)
			return;
		StringBuilder body = new StringBuilder();
		// A long SMS arrives in several parts, and joining them first lets a code that is split
		// across two parts still match.
		for (SmsMessage message : messages)
			if (message != null)
				body.append(message.getMessageBody());
		Matcher m = CODE.matcher(body);
		if (m.find())
			activity.smsCodeInput.setText(m.group());
	}
}
