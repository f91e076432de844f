/*
 * Robolectric tests of the service center view, which shows a support phone number and a list of
 * FAQ entries. setUp puts a pricing response carrying the phone into the MyApplication instance.
 * Each test sets SDKApi.mScreenType and, where needed, the OpenIdManager help info, then builds
 * the view in a FrameLayout and runs the main looper. tearDown clears all three shared singletons
 * so that no test sees another's state.
 */
package com.fentenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentenix.mpay.ifmgr.SDKApi;
import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.mobile.protocol.model.FaqItem;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;
import com.fentenix.plat.MyApplication;
import com.tenone.iKnow.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceCenterViewTest {

	private Activity activity;
	private FrameLayout parent;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new FrameLayout(activity);
		activity.setContentView(parent);
		PricingResponse pricing = new PricingResponse();
		pricing.phone = "400-000-1234";
		MyApplication.getInstance().mPricingMessageResponse = pricing;
	}

	@After
	public void tearDown() {
		MyApplication.recycleInstance();
		OpenIdManager.getInstance().setHelpInfo(null);
		SDKApi.mScreenType = 0;
	}

	private static FaqItem faq(String question, String answer) {
		FaqItem item = new FaqItem();
		item.question = question;
		item.answer = answer;
		return item;
	}

	private ServiceCenterView show(int screenType) {
		SDKApi.mScreenType = screenType;
		ServiceCenterView view = new ServiceCenterView(activity);
		parent.addView(view);
		// Runs pending main-thread work so the list's rows exist before the tests read them.
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	private static int phoneRowOrientation(ServiceCenterView view) {
		return ((LinearLayout) view.findViewById(R.id.tv_phone_aipay).getParent()).getOrientation();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int answerVisibility(View row) {
		return row.findViewById(R.id.faq_answer_linear).getVisibility();
	}

	@Test
	public void showsPhoneAndHelpInfoFaqsAndAClickOpensThenClosesAnAnswer() {
		OpenIdManager.getInstance().setHelpInfo(Arrays.asList(faq("Q1", "A1"), faq("Q2", "A2")));
		ServiceCenterView view = show(0);

		// Screen type 0 lays the phone row out horizontally; type 1 makes it vertical.
		assertEquals(LinearLayout.HORIZONTAL, phoneRowOrientation(view));
		assertEquals("400-000-1234", text(view, R.id.tv_phone_aipay));
		ListView list = view.findViewById(R.id.faq_list);
		// One row for each of the two help-info items, in order.
		assertEquals(2, list.getChildCount());
		View first = list.getChildAt(0);
		View second = list.getChildAt(1);
		assertEquals("Q1", text(first, R.id.faq_question));
		assertEquals("A2", text(second, R.id.faq_answer));
		// Answers start collapsed.
		assertEquals(View.GONE, answerVisibility(first));

		first.findViewById(R.id.faq_question_linear).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Rows are read again from the list after each click rather than kept from before; only
		// the clicked row's answer opens.
		assertEquals(View.VISIBLE, answerVisibility(list.getChildAt(0)));
		assertEquals(View.GONE, answerVisibility(list.getChildAt(1)));

		// A second click on the same question collapses it again.
		list.getChildAt(0).findViewById(R.id.faq_question_linear).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, answerVisibility(list.getChildAt(0)));
	}

	@Test
	public void portraitUsesTheVerticalLayoutAndBackTakesItOutOfItsParent() {
		ServiceCenterView view = show(1);
		assertEquals(LinearLayout.VERTICAL, phoneRowOrientation(view));
		// No help info is set in this test, so the list is empty.
		assertEquals(0, ((ListView) view.findViewById(R.id.faq_list)).getCount());

		view.findViewById(R.id.btn_back_aipay).performClick();
		assertNull(view.getParent());
	}
}
