/*
 * Runs the SDK's screens under Robolectric and prints what they show. run builds a plain activity
 * with a FrameLayout root, and aboutView and serviceCenterView each add one view to that root.
 * text looks up views by resource name through ResourceHelper, which is the same lookup the SDK's
 * code uses. The two payment tests start one screen each with the extras it reads, click its
 * button, and then call untilFinished. untilFinished polls while the server call runs on a worker
 * thread and posts back to the main looper; the result is printed at the end.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentenix.fastpay.message.response.GetItemsMessageResponse;
import com.fentenix.fastpay.message.response.GetOrderMessageResponse;
import com.fentenix.fastpay.server.OneClickPayServer;
import com.fentenix.fastpay.util.ResourceHelper;
import com.fentenix.mpay.ifmgr.SDKApi;
import com.fentenix.oneclickpay.CallWaitingActivity;
import com.fentenix.oneclickpay.CommUnbindCardActivity;
import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.mobile.protocol.model.FaqItem;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;
import com.fentenix.plat.MyApplication;
import com.fentenix.ui.AboutView;
import com.fentenix.ui.ServiceCenterView;
import com.tenone.iKnow.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shows the fentenix SDK's screens in an activity as the SDK's caller would, and prints what they
 * show, and pays through the one-click pay screens against the in-process pay server stand-in
 * (which answers "unpaid": nothing here sets an order paid). One method per part.
 * Run: mvn -q -B test -Dtest=FentenixExample
 */
@RunWith(RobolectricTestRunner.class)
public class FentenixExample {

	@Test
	public void run() {
		// setup drives the activity through create, start and resume, so the views added below are
		// attached to a live window.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);

		aboutView(activity, root);
		serviceCenterView(activity, root);
	}

	/** The about page: its title and version; back takes it away. */
	void aboutView(Activity activity, FrameLayout root) {
		AboutView about = new AboutView(activity);
		root.addView(about);
		System.out.println("About: title=" + text(about, "tv_title_aipay") + " version=" + text(about, "tv_version_aipay"));
		// getParent() is printed after the click to show whether back took the view off the root.
		about.findViewById(ResourceHelper.getId(activity, "btn_back_aipay")).performClick();
		System.out.println("About after back: shown=" + (about.getParent() != null));
	}

	/** The service center: the pricing's service phone and the FAQ the help info answers. */
	void serviceCenterView(Activity activity, FrameLayout root) {
		// The service center's phone and FAQ come from the MyApplication and OpenIdManager
		// singletons, so both are set before the view is constructed.
		PricingResponse pricing = new PricingResponse();
		pricing.phone = "400-800-1234";
		MyApplication.getInstance().mPricingMessageResponse = pricing;
		OpenIdManager.getInstance().setHelpInfo(Arrays.asList(
				faq("How do I pay?", "Pick a card and confirm with the SMS code."),
				faq("Where is my refund?", "Refunds reach the card within 7 days.")));
		// Any value other than 0 makes the SDK's views use the portrait (_v) layouts.
		SDKApi.mScreenType = 1;

		ServiceCenterView center = new ServiceCenterView(activity);
		root.addView(center);
		// Runs the work the view posted to the main looper, so its texts and list rows exist
		// before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Service center: title=" + text(center, "tv_title_aipay") + " phone=" + text(center, "tv_phone_aipay"));

		ListView list = center.findViewById(ResourceHelper.getId(activity, "faq_list"));
		// Only rows the list has laid out are children; with no rows this is null and the next
		// line throws.
		View first = list.getChildAt(0);
		first.findViewById(ResourceHelper.getId(activity, "faq_question_linear")).performClick();
		// Idles again so the click's effect on the answer's visibility shows up before the rows
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// An answer counts as open only when it is VISIBLE; INVISIBLE and GONE both print
			// "(answer closed)".
			boolean open = row.findViewById(ResourceHelper.getId(activity, "faq_answer_linear")).getVisibility() == View.VISIBLE;
			System.out.println("  Q: " + text(row, "faq_question") + (open ? "\n  A: " + text(row, "faq_answer") : "  (answer closed)"));
		}
	}

	static FaqItem faq(String question, String answer) {
		FaqItem item = new FaqItem();
		item.question = question;
		item.answer = answer;
		return item;
	}

	/**
	 * If the name matches no view, findViewById gives null and getText throws; a view that is not
	 * a TextView fails the cast.
	 */
	static String text(View view, String idName) {
		return ((TextView) view.findViewById(ResourceHelper.getId(view.getContext(), idName))).getText().toString();
	}


	/** Lets the screen's server request run until the screen ends. */
	private static void untilFinished(Activity screen) throws InterruptedException {
		// Allows at most 500 rounds of idle plus a 10 ms sleep, about 5 seconds, and stops early
		// once the screen is finishing. It returns quietly on timeout, and result then prints
		// whatever was set.
		for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static String result(Activity screen) {
		Intent data = shadowOf(screen).getResultIntent();
		// With no result intent, paid prints false. For example, endSession(false) ends with
		// RESULT_FIRST_USER, so this prints "result code 1, paid=false".
		return "result code " + shadowOf(screen).getResultCode() + ", paid=" + (data != null && data.getBooleanExtra("paid", false));
	}

	@Test
	public void payWithTheCardForm() throws Exception {
		OneClickPayServer.reset();
		GetItemsMessageResponse items = new GetItemsMessageResponse();
		items.bankName = "\u62db\u5546\u94f6\u884c";
		items.cardType = "1";
		items.requiredItems = new String[] { "UserName", "CDTType", "CDTNum", "PhoneNum" };
		GetOrderMessageResponse order = new GetOrderMessageResponse();
		order.orderId = "example-order-1";
		// 600 cents, which is 6.00.
		order.amount = 600;
		// The items and the order go in as Serializable extras under these keys.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommUnbindCardActivity.class)
				.putExtra("CARD_NO", "6225880112345678")
				.putExtra("GetItemsMessageResponse", items)
				.putExtra("GetOrderMessageResponse", order);
		CommUnbindCardActivity form = Robolectric.buildActivity(CommUnbindCardActivity.class, intent).setup().get();
		((EditText) form.findViewById(R.id.ownerNameEditText)).setText("\u5f20\u4e09");
		((EditText) form.findViewById(R.id.identifyNumber)).setText("11010519491231002X");
		((EditText) form.findViewById(R.id.phoneNumber)).setText("13800138000");
		// Prints the button's enabled state after the three fields were filled and before it is
		// clicked.
		System.out.println("card form: pay enabled = " + form.findViewById(R.id.payButton).isEnabled());
		form.findViewById(R.id.payButton).performClick();
		untilFinished(form);
		System.out.println("server got: " + OneClickPayServer.requests());
		System.out.println("card form ended: " + result(form));
	}

	@Test
	public void waitForAnOrder() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallWaitingActivity.class).putExtra("order", "example-order-2");
		CallWaitingActivity waiting = Robolectric.buildActivity(CallWaitingActivity.class, intent).setup().get();
		waiting.findViewById(R.id.confirm).performClick();
		untilFinished(waiting);
		System.out.println("waiting screen ended: " + result(waiting));
	}
}
