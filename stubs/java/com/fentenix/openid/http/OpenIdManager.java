package com.fentenix.openid.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fentenix.pay.mobile.protocol.model.FaqItem;
import com.fentenix.pay.mobile.protocol.request.HelpInfoRequest;
import com.fentenix.ui.HelpInfoCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor's OpenID/pay server client. It holds no server: getHelpInfo answers on
 * the main thread with the FAQ items the caller's own setHelpInfo call set, none by default.
 */
public class OpenIdManager {

	private static OpenIdManager sInstance;

	private final List<FaqItem> helpItems = new ArrayList<>();

	public static synchronized OpenIdManager getInstance() {
		if (sInstance == null) {
			sInstance = new OpenIdManager();
		}
		return sInstance;
	}

	/** Sets the FAQ items the help info answers from now on (null: none). */
	public synchronized void setHelpInfo(List<FaqItem> items) {
		helpItems.clear();
		if (items != null) {
			helpItems.addAll(items);
		}
	}

	public synchronized void getHelpInfo(Activity activity, HelpInfoRequest request, final HelpInfoCallback callback) {
		final List<FaqItem> answer = new ArrayList<>(helpItems);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onHelpInfo(answer);
			}
		});
	}
}
