package com.fentenix.oneclickpay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentenix.fastpay.message.response.GetItemsMessageResponse;
import com.fentenix.fastpay.message.response.GetOrderMessageResponse;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What the tests of the pay screens share: the caller's intent, waiting for the server, finding views. */
final class PayScreens {

	static Intent form(Class<?> screen, String cardType, String... items) {
		GetItemsMessageResponse r = new GetItemsMessageResponse();
		r.bankName = "\u62db\u5546\u94f6\u884c";
		r.cardType = cardType;
		r.requiredItems = items;
		GetOrderMessageResponse o = new GetOrderMessageResponse();
		o.orderId = "o1";
		o.amount = 1234;
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("CARD_NO", "6225880112345678")
				.putExtra("GetItemsMessageResponse", r).putExtra("GetOrderMessageResponse", o);
	}

	/** Runs the main looper until the condition holds; the server answers from a thread of its own. */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		fail("no answer");
	}

	/** The first view under root showing the text. */
	static View withText(View root, String text) {
		return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	static View find(View root, Predicate<View> wanted) {
		if (wanted.test(root))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), wanted);
				if (found != null)
					return found;
			}
		return null;
	}
}
