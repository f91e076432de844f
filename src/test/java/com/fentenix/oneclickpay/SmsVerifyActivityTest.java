/*
 * Robolectric tests of the SMS verification screen, reached the way a user reaches it. setUp fills
 * the phone number on the card form, clicks pay, polls until that form starts its next activity,
 * and builds the verify screen from that very intent. The tests then check the masked phone in the
 * tips, the resend countdown, a resend that fails, a code read from an incoming SMS, and the
 * result the screen finishes with. OneClickPayServer keeps a list of request strings that the
 * tests index; they expect setup to leave two in it, so a test's own first request is index 2.
 */
package com.fentenix.oneclickpay;

import static com.fentenix.oneclickpay.PayScreens.await;
import static com.fentenix.oneclickpay.PayScreens.form;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.fentenix.fastpay.config.PayContext;
import com.fentenix.fastpay.server.OneClickPayServer;
import com.tenone.iKnow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmsVerifyActivityTest {

	private SmsVerifyActivity screen;

	/** Opens the screen as the SMS-verify card form does once the server sent a code to 13812345678. */
	@Before
	public void setUp() throws Exception {
		// The request indexes asserted below rely on the server's record starting afresh for each
		// test.
		OneClickPayServer.reset();
		// Card type "2" with the single required item "PhoneNum", for order o1.
		SmsVerifyUnbindCardActivity form = Robolectric.buildActivity(SmsVerifyUnbindCardActivity.class,
				form(SmsVerifyUnbindCardActivity.class, "2", "PhoneNum")).setup().get();
		form.phoneEdit.setText("13812345678");
		form.findViewById(R.id.payButton).performClick();
		// peek leaves the intent queued, so the get on the next line can still take it.
		await(() -> shadowOf(form).peekNextStartedActivity() != null);
		screen = Robolectric.buildActivity(SmsVerifyActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
	}

	@Test
	public void tipsMaskThePhoneAndResendWaitsForTheCountdown() throws Exception {
		String tips = ((TextView) screen.findViewById(R.id.oneclickpay_verify_tips)).getText().toString();
		// The first three and last four digits stay and the middle four are masked: 13812345678
		// gives 138****5678.
		assertTrue(tips, tips.contains("138****5678"));
		assertEquals("60\u79d2\u540e\u91cd\u65b0\u83b7\u53d6", screen.countdownView.getText().toString());
		assertFalse(screen.countdownView.isEnabled());
		// After 58 seconds the link is still off and after 61 it is on, so the countdown ends
		// between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
		assertFalse(screen.countdownView.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(screen.countdownView.isEnabled());
		screen.countdownView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The link turns off at the click, before the server answers, and stays off after the
		// answer.
		assertFalse(screen.countdownView.isEnabled());
		await(() -> OneClickPayServer.requests().size() == 3);
		assertEquals("sms o1 13812345678", OneClickPayServer.requests().get(2));
		assertFalse(screen.countdownView.isEnabled());
	}

	@Test
	public void resendThatFailsGivesTheLinkBack() throws Exception {
		// With no current order the resend fails; the screen gives the link back and no third
		// request is recorded.
		PayContext.currentOrder = null;
		SmsVerifyActivity.requestVerifyCode(screen);
		await(() -> screen.countdownView.isEnabled());
		assertEquals(2, OneClickPayServer.requests().size());
	}

	/** An SMS-DELIVER PDU of the text in UCS-2, from 1069. */
	private static byte[] pdu(String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		// The last header byte is the body's byte count; UCS-2 takes two bytes a character, so up
		// to 127 characters fit in it.
		out.writeBytes(new byte[] { 0, 4, 4, (byte) 0x81, 0x01, (byte) 0x96, 0, 8, 0x52, 0x10, 0x10, 0, 0, 0, 0, (byte) body.length });
		out.writeBytes(body);
		return out.toByteArray();
	}

	@Test
	public void incomingSmsFillsTheCodeAndConfirmPaysWithIt() throws Exception {
		Button confirm = (Button) screen.confirmButton;
		// Five digits are not enough to enable confirm.
		screen.smsCodeInput.setText("12345");
		assertFalse(confirm.isEnabled());
		// Sent the way the system delivers SMS, with a pdus array and the 3gpp format; the six
		// digits in the text end up in the input.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu("\u9a8c\u8bc1\u7801654321\uff0c\u8bf7\u52ff\u6cc4\u9732") }).putExtra("format", "3gpp"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("654321", screen.smsCodeInput.getText().toString());
		assertTrue(confirm.isEnabled());
		confirm.performClick();
		// The progress dialog shows at the click, while the request is still in flight.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		await(screen::isFinishing);
		assertEquals("code o1 654321", OneClickPayServer.requests().get(2));
		// Order o1 is not marked paid, so the screen finishes with the pay-failed code.
		assertEquals(BaseEndSessionActivity.RESULT_PAY_FAILED, shadowOf(screen).getResultCode());
	}

	@Test
	public void paidOrderEndsWithSuccess() throws Exception {
		// Marking o1 paid turns the same confirm into RESULT_OK.
		OneClickPayServer.setPaid("o1");
		screen.smsCodeInput.setText("654321");
		screen.confirmButton.performClick();
		await(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}
}
