/*
 * Drives CallWaitingActivity against OneClickPayServer. Both the confirm and the query buttons ask
 * about the order from the intent's "order" extra and show a progress dialog while waiting. The
 * screen then finishes with the paid or the failed result.
 */
package com.fentenix.oneclickpay;

import static com.fentenix.oneclickpay.PayScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.fentenix.fastpay.server.OneClickPayServer;
import com.tenone.iKnow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CallWaitingActivityTest {

	private static CallWaitingActivity open(String order) {
		return Robolectric.buildActivity(CallWaitingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CallWaitingActivity.class).putExtra("order", order)).setup().get();
	}

	@Test
	public void confirmAndQueryAskTheServerAboutTheOrder() throws Exception {
		// reset empties the server's request log, so the final assertion sees only this test's two
		// queries.
		OneClickPayServer.reset();
		CallWaitingActivity unpaid = open("o3");
		unpaid.findViewById(R.id.confirm).performClick();
		// Running the main looper handles the queued MSG_WAIT, so the progress dialog exists
		// before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// The answer comes from a worker thread, so the test polls until the screen is finishing.
		await(unpaid::isFinishing);
		assertEquals(BaseEndSessionActivity.RESULT_PAY_FAILED, shadowOf(unpaid).getResultCode());

		// Only o4 is marked paid, so the query for o3 fails and the query for o4 succeeds.
		OneClickPayServer.setPaid("o4");
		CallWaitingActivity paid = open("o4");
		paid.findViewById(R.id.query).performClick();
		await(paid::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
		assertEquals(Arrays.asList("query o3", "query o4"), OneClickPayServer.requests());
	}
}
