/*
 * Exercises the card form screens end to end with Robolectric and OneClickPayServer. Each test
 * opens a form whose intent, built by PayScreens.form, names the card type and the required items,
 * and fills fields the way a user would. It then checks the groups shown, the pay button's state,
 * the error tips and toasts, the requests the server logged, and the result the screen finishes
 * with. Payments run on a worker thread, so tests wait with PayScreens.await, and they idle the
 * main looper wherever queued handler messages must run first.
 */
package com.fentenix.oneclickpay;

import static com.fentenix.oneclickpay.PayScreens.await;
import static com.fentenix.oneclickpay.PayScreens.form;
import static com.fentenix.oneclickpay.PayScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.fastpay.bean.verify.SmsVerifyInfo;
import com.fentenix.fastpay.server.OneClickPayServer;
import com.fentenix.fastpay.widget.CardEndDimmer;
import com.tenone.iKnow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CardFormTest {

	@Before
	public void setUp() {
		// Each test starts with an empty request log, so requests() lists only that test's sends.
		OneClickPayServer.reset();
	}

	private static <T extends BaseUnbindCardActivity> T open(Class<T> screen, String cardType, String... items) {
		// setup takes the activity through create, start and resume, so the form is laid out and
		// its watchers attached before the test touches it.
		return Robolectric.buildActivity(screen, form(screen, cardType, items)).setup().get();
	}

	private static Button pay(Activity a) {
		return a.findViewById(R.id.payButton);
	}

	/** Types the CVV2 through its dialog and picks August of next year as the expiry. */
	private static void fillCard(BaseUnbindCardActivity a, String cvv2) {
		// The CVV2 field opens a CardEndDimmer dialog instead of taking input directly, and the
		// value is typed into that dialog's EditText and confirmed with its OK button.
		a.cvv2Text.performClick();
		CardEndDimmer dimmer = (CardEndDimmer) ShadowDialog.getLatestDialog();
		View root = dimmer.getWindow().getDecorView();
		((EditText) PayScreens.find(root, v -> v instanceof EditText)).setText(cvv2);
		withText(root, a.getString(android.R.string.ok)).performClick();
		a.validateText.performClick();
		// Item 7 of the month list is "08", and item 1 of the year list is next year, which year()
		// mirrors.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
	}

	private static int year() {
		return Calendar.getInstance().get(Calendar.YEAR) + 1;
	}

	@Test
	public void showsTheRequiredGroupsTheCardAndTheAmount() {
		// Card type "2" hides the card password group even though CardPwd is required, and shows
		// the credit-card group.
		CommUnbindCardActivity a = open(CommUnbindCardActivity.class, "2", "CardPwd", "UserName", "CVN2");
		assertEquals(View.GONE, a.cardPasswordGroup.getVisibility());
		assertEquals(View.VISIBLE, a.holderNameGroup.getVisibility());
		assertEquals(View.VISIBLE, a.creditCardGroup.getVisibility());
		assertEquals(View.GONE, a.identifyGroup.getVisibility());
		assertEquals(View.GONE, a.phoneGroup.getVisibility());
		assertEquals(View.GONE, a.smsCodeGroup.getVisibility());
		assertEquals("\u652f\u4ed8\u91d1\u989d\uff1a12.34\u5143", ((TextView) a.findViewById(R.id.pay_amount)).getText().toString());
		// The card number shows only its last four digits behind masked groups.
		assertEquals("****  ****  ****  5678", ((TextView) a.findViewById(R.id.bank_card_number)).getText().toString());
		assertEquals("\u4fe1\u7528\u5361", ((TextView) a.findViewById(R.id.bank_card_type)).getText().toString());
		assertEquals("\u62db\u5546\u94f6\u884c", ((TextView) a.findViewById(R.id.bank_name)).getText().toString());
		// Pay stays disabled until every shown required field is filled: the name alone is not
		// enough, and the CVV2 and the expiry complete the form.
		assertFalse(pay(a).isEnabled());
		a.ownerNameEdit.setText("\u5f20\u4e09");
		assertFalse(pay(a).isEnabled());
		fillCard(a, "123");
		assertEquals("08/" + (year() % 100), a.validateText.getText().toString());
		assertTrue(pay(a).isEnabled());
		// The agreement box must also be checked, so unchecking it disables pay again.
		a.protocolCheckBox.setChecked(false);
		assertFalse(pay(a).isEnabled());

		// Card type "1" shows the card password group.
		CommUnbindCardActivity debit = open(CommUnbindCardActivity.class, "1", "CardPwd");
		assertEquals(View.VISIBLE, debit.cardPasswordGroup.getVisibility());
		assertEquals("\u50a8\u84c4\u5361", ((TextView) debit.findViewById(R.id.bank_card_type)).getText().toString());
	}

	@Test
	public void badInputShowsItsErrorAndSendsNothingGoodInputIsSentOnce() throws Exception {
		CommUnbindCardActivity a = open(CommUnbindCardActivity.class, "2", "CVN2", "UserName", "CDTNum", "PhoneNum");
		// Each submitPay below fails on one field: a two-digit CVV2, a name with Latin letters, a
		// 17-character ID number and a ten-digit phone. Each failure shows that field's tip.
		fillCard(a, "12");
		// submitPay is called directly because the pay button may be disabled, and validation runs
		// before anything is sent.
		BaseUnbindCardActivity.submitPay(a);
		assertEquals(View.VISIBLE, a.cvv2ErrTipLayout.getVisibility());
		fillCard(a, "123");
		assertEquals(View.GONE, a.cvv2ErrTipLayout.getVisibility());
		a.ownerNameEdit.setText("Li \u56db");
		BaseUnbindCardActivity.submitPay(a);
		assertEquals(View.VISIBLE, a.ownerNameErrTip.getVisibility());
		// A space inside the name is accepted and stripped before sending, as the logged UserName
		// shows.
		a.ownerNameEdit.setText("\u5f20 \u4e09");
		a.identifyEdit.setText("11010519491231002");
		BaseUnbindCardActivity.submitPay(a);
		assertEquals(View.VISIBLE, a.identifyErrTip.getVisibility());
		// The 18-character form ending in X passes, while the 17-character one did not.
		a.identifyEdit.setText("11010519491231002X");
		a.phoneEdit.setText("1380013800");
		BaseUnbindCardActivity.submitPay(a);
		assertEquals(View.VISIBLE, a.phoneErrTip.getVisibility());
		assertFalse(pay(a).isEnabled());
		// Idling would run any send that had been queued, so the empty log proves that none of the
		// failed submits reached the server.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.emptyList(), OneClickPayServer.requests());

		a.phoneEdit.setText("13800138000");
		// The valid form is sent once, with the order id o1 taken from the order response that
		// PayScreens.form supplies.
		pay(a).performClick();
		await(a::isFinishing);
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog was shown for the wait and then dismissed by the result.
		assertTrue(progress instanceof ProgressDialog && !progress.isShowing());
		// The items go out in this order with derived ones added: the expiry becomes TimeAvailable
		// as the two-digit year followed by the month, and CDTType 01 accompanies CDTNum.
		assertEquals(Collections.singletonList("pay o1 [TimeAvailable=" + (year() % 100) + "08, CVN2=123, UserName=\u5f20\u4e09, "
				+ "CDTType=01, CDTNum=11010519491231002X, PhoneNum=13800138000]"), OneClickPayServer.requests());
		// o1 is not marked paid, so the server answers no and the form finishes with
		// RESULT_PAY_FAILED.
		assertEquals(BaseEndSessionActivity.RESULT_PAY_FAILED, shadowOf(a).getResultCode());
	}

	@Test
	public void paidOrderEndsTheFormWithSuccess() throws Exception {
		// Marking o1 paid makes the server's pay answer yes, so the handler ends the form with
		// RESULT_OK.
		OneClickPayServer.setPaid("o1");
		CommUnbindCardActivity a = open(CommUnbindCardActivity.class, "2", "UserName");
		a.ownerNameEdit.setText("\u5f20\u4e09");
		pay(a).performClick();
		await(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void missingAgreementOrSmsCodeSendsNothing() {
		CommUnbindCardActivity a = open(CommUnbindCardActivity.class, "2", "SmsCheckCode");
		// With SmsCheckCode required and the code field empty, submitPay shows a toast and sends
		// nothing.
		BaseUnbindCardActivity.submitPay(a);
		assertEquals("\u8bf7\u83b7\u53d6\u77ed\u4fe1\u9a8c\u8bc1\u7801!", ShadowToast.getTextOfLatestToast());
		a.smsCodeEdit.setText("123456");
		// performClick calls the listener even on a disabled button, so the agreement check in the
		// click path is what shows the toast here.
		a.protocolCheckBox.setChecked(false);
		pay(a).performClick();
		assertEquals("\u8bf7\u540c\u610f\u4e00\u952e\u652f\u4ed8\u534f\u8bae", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.emptyList(), OneClickPayServer.requests());
		// Nothing was sent, so the form stays open.
		assertFalse(a.isFinishing());
	}

	@Test
	public void getCodeButtonWantsElevenDigitsFromOneAndCountsDown() throws Exception {
		CommUnbindCardActivity a = open(CommUnbindCardActivity.class, "2", "PhoneNum", "SmsCheckCode");
		Button get = a.getSmsCodeButton;
		// The get-code button needs eleven digits starting with 1: a leading 2, or only ten
		// digits, keeps it disabled.
		a.phoneEdit.setText("23800138000");
		assertFalse(get.isEnabled());
		a.phoneEdit.setText("1380013800");
		assertFalse(get.isEnabled());
		a.phoneEdit.setText("13800138000");
		assertTrue(get.isEnabled());
		// The click starts the countdown at once and sends the code request on a worker thread,
		// which the server logs as sms with the order and the phone.
		get.performClick();
		assertFalse(get.isEnabled());
		assertEquals("60\u79d2", get.getText().toString());
		await(() -> OneClickPayServer.requests().contains("sms o1 13800138000"));
		// After 58 of the 60 seconds the button is still counting down; 3 more seconds end the
		// countdown and restore its label and enabled state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
		assertFalse(get.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(get.isEnabled());
		assertEquals("\u83b7\u53d6\u9a8c\u8bc1\u7801", get.getText().toString());
	}

	@Test
	public void safeKeyboardMasksTheDigitsAndSendsThePassword() throws Exception {
		CommUnbindCardActivity a = open(CommUnbindCardActivity.class, "1", "CardPwd");
		// A touch-up on the card password field opens the safe keyboard dialog instead of the
		// system keyboard.
		a.cardPasswordEdit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Dialog keyboard = ShadowDialog.getLatestDialog();
		assertTrue(keyboard instanceof com.yeepay.safekeyboard.c);
		for (String key : new String[] { "1", "2", "3", "4", "OK" })
			withText(keyboard.getWindow().getDecorView(), key).performClick();
		// The field shows one * per digit, while the real digits are kept apart and sent as
		// CardPwd=1234.
		assertEquals("****", a.cardPasswordEdit.getText().toString());
		pay(a).performClick();
		await(a::isFinishing);
		assertEquals(Collections.singletonList("pay o1 [CardPwd=1234]"), OneClickPayServer.requests());
	}

	@Test
	public void backAsksWhetherToLeave() {
		CommUnbindCardActivity a = open(CommUnbindCardActivity.class, "2", "UserName");
		a.onBackPressed();
		// Dialog button clicks are delivered through a handler message, so the looper is idled
		// before checking whether the form finished.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.isFinishing());
		a.onBackPressed();
		// The positive button leaves, and the form finishes with RESULT_CANCELED.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}

	@Test
	public void smsVerifyFormOpensTheVerifyScreenAndFailsWithoutAPhone() throws Exception {
		// The server answers this form's payment with the phone it sends a code to, and the
		// handler starts SmsVerifyActivity with that phone in verify_info instead of ending the
		// form.
		SmsVerifyUnbindCardActivity a = open(SmsVerifyUnbindCardActivity.class, "2", "PhoneNum");
		a.phoneEdit.setText("13812345678");
		pay(a).performClick();
		// The activity is started from the handler only after the worker thread's answer, so the
		// test polls for it.
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SmsVerifyActivity.class.getName(), next.getComponent().getClassName());
		SmsVerifyInfo info = (SmsVerifyInfo) next.getSerializableExtra("verify_info");
		assertEquals("13812345678", info.phoneNumber);
		// The resend countdown is copied from the server's RESEND_SECONDS.
		assertEquals(OneClickPayServer.RESEND_SECONDS, info.resendSeconds);

		OneClickPayServer.reset();
		// With no phone among the items the server gives no phone back, so the controller posts a
		// failed MSG_RESULT and no verify screen opens.
		SmsVerifyUnbindCardActivity noPhone = open(SmsVerifyUnbindCardActivity.class, "2", "UserName");
		noPhone.ownerNameEdit.setText("\u5f20\u4e09");
		pay(noPhone).performClick();
		await(noPhone::isFinishing);
		assertEquals(BaseEndSessionActivity.RESULT_PAY_FAILED, shadowOf(noPhone).getResultCode());
		assertEquals(null, shadowOf(noPhone).getNextStartedActivity());
	}
}
