package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fentenix.fastpay.message.response.GetItemsMessageResponse;
import com.fentenix.fastpay.message.response.GetOrderMessageResponse;
import com.fentenix.fastpay.server.OneClickPayServer;
import com.fentenix.oneclickpay.CallWaitingActivity;
import com.fentenix.oneclickpay.CommUnbindCardActivity;
import com.tenone.iKnow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The one-click pay screens as the SDK's caller uses them, against the in-process pay server
 * stand-in (which answers "unpaid": nothing here sets an order paid).
 */
@RunWith(RobolectricTestRunner.class)
public class FentenixPayExample {

	/** Lets the screen's server request run until the screen ends. */
	private static void untilFinished(Activity screen) throws InterruptedException {
		for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static String result(Activity screen) {
		Intent data = shadowOf(screen).getResultIntent();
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
		order.amount = 600;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommUnbindCardActivity.class)
				.putExtra("CARD_NO", "6225880112345678")
				.putExtra("GetItemsMessageResponse", items)
				.putExtra("GetOrderMessageResponse", order);
		CommUnbindCardActivity form = Robolectric.buildActivity(CommUnbindCardActivity.class, intent).setup().get();
		((EditText) form.findViewById(R.id.ownerNameEditText)).setText("\u5f20\u4e09");
		((EditText) form.findViewById(R.id.identifyNumber)).setText("11010519491231002X");
		((EditText) form.findViewById(R.id.phoneNumber)).setText("13800138000");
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
