/*
 * Screen where the user enters the SMS code sent to a masked phone number taken from the
 * SmsVerifyInfo extra. On create it registers an SMS receiver when RECEIVE_SMS is declared, wires
 * the resend, confirm and input listeners, starts the resend countdown and logs a page view, and
 * back and exit choices log analytics events too. Resending goes through requestVerifyCode, which
 * notifies the handler and runs SendSmsCodeTask for PayContext.currentOrder. A background thread
 * built from countdownTask is stopped through countingDown plus an interrupt. onDestroy
 * unregisters the receiver and stops that thread.
 */
package com.fentenix.oneclickpay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.fastpay.bean.verify.SmsVerifyInfo;
import com.fentenix.fastpay.config.PayConstants;
import com.fentenix.fastpay.config.PayContext;
import com.fentenix.fastpay.log.LogUtil;
import com.fentenix.fastpay.util.ResourceHelper;
import com.fentenix.fastpay.task.sms.code.SendSmsCodeTask;

import java.util.HashMap;
import java.util.Map;

public class SmsVerifyActivity extends BaseEndSessionActivity {
	static final String TAG = SmsVerifyActivity.class.getSimpleName();

	private TextView tipsView;
	EditText smsCodeInput;
	TextView countdownView;
	TextView confirmButton;

	/**
	 * Read from the "verify_info" extra in onCreate; its phoneNumber and resendSeconds are used
	 * right away, so the extra must be present.
	 */
	SmsVerifyInfo verifyInfo;
	Thread verifyThread = null;
	/**
	 * Written on the UI thread by stopCountdown and startCountdownThread; volatile so the
	 * countdown thread sees the new value.
	 */
	volatile boolean countingDown = true;
	int countdown = 0;
	boolean smsPermissionGranted = false;

	Handler handler = new ActivityHandler(this);
	Runnable countdownTask = new CountdownRunnable(this);

	final void startCountdown() {
		// Restarts from resendSeconds on each call; the view stays disabled while counting, and
		// the first CountdownTick is posted one second later.
		this.countdown = this.verifyInfo.resendSeconds;
		this.countdownView.setText(getString(ResourceHelper.getStringId(this, "get_verify_code"), new Object[] { Integer.valueOf(this.countdown) }));
		this.countdownView.setEnabled(false);
		this.handler.postDelayed(new CountdownTick(this), 1000L);
	}

	final void stopCountdown() {
		this.countdownView.setEnabled(true);
		// Only a live thread is signalled; the view is re-enabled either way, so the call does no
		// harm when no thread was ever started.
		if ((this.verifyThread != null) && (this.verifyThread.isAlive())) {
			this.countingDown = false;
			this.verifyThread.interrupt();
		}
	}

	// 先通知界面，再发起获取验证码的请求
	static void requestVerifyCode(SmsVerifyActivity activity) {
		activity.handler.sendMessage(activity.handler.obtainMessage(2, 2, 0));
		new SendSmsCodeTask(activity, PayContext.currentOrder).execute(new SmsCodeResultCallback(activity));
	}

	private SmsReceiver smsReceiver = null;

	final void registerSmsReceiver() {
		// Registers at most once, and only when the manifest declares RECEIVE_SMS; priority 1000
		// puts it ahead of lower-priority receivers of the ordered SMS broadcast.
		if ((hasReceiveSmsPermission()) && (this.smsReceiver == null)) {
			this.smsReceiver = new SmsReceiver(this);

			IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
			filter.setPriority(1000);
			registerReceiver(this.smsReceiver, filter);
			LogUtil.debug(TAG, "registerReceive");
		}
	}

	final void unregisterSmsReceiver() {
		if (this.smsReceiver != null) {
			LogUtil.debug(TAG, "unRegisterReceive");
			unregisterReceiver(this.smsReceiver);
			// Cleared so a later call, such as the one from onDestroy, does not unregister twice
			// and a new registration can happen.
			this.smsReceiver = null;
		}
	}

	static void startCountdownThread(SmsVerifyActivity activity) {
		// Reset to true before the thread starts, undoing a false left behind by an earlier
		// stopCountdown.
		activity.countingDown = true;
		activity.verifyThread = new Thread(activity.countdownTask);
		activity.verifyThread.start();
	}

	/**
	 * Checks the permissions requested in the manifest, not whether they were granted at runtime;
	 * a NameNotFoundException leaves the result false.
	 */
	private boolean hasReceiveSmsPermission() {
		boolean hasPermission = false;

		PackageManager pm = getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			PackageInfo packageInfo = pm.getPackageInfo(pi.packageName, PackageManager.GET_PERMISSIONS);
			String[] requestedPermissions = packageInfo.requestedPermissions;
			for (int i = 0; i < requestedPermissions.length; i++) {
				if ("android.permission.RECEIVE_SMS".equals(requestedPermissions[i])) {
					hasPermission = true;
					break;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		LogUtil.debug(TAG, "hasPermission:" + hasPermission);
		return hasPermission;
	}

	@Override
	public final void onBackClicked() {
		super.onBackClicked();
		// Each of the three callbacks lets the base class act first, then reports its own event
		// code with payChannelType sent as a string.
		Map aMap = new HashMap();
		aMap.put("payChannelType", "" + PayConstants.payChannelType);
		Analytics.onEvent("22522", aMap);
		LogUtil.debug("statistics", "onclickpay -------------> [" + PayConstants.payChannelType + "] backFromOCP3");
	}

	@Override
	public final void onExitConfirmed() {
		super.onExitConfirmed();
		Map aMap = new HashMap();
		aMap.put("payChannelType", "" + PayConstants.payChannelType);
		Analytics.onEvent("22524", aMap);
		LogUtil.debug("statistics", "onclickpay -------------> [" + PayConstants.payChannelType + "] sureToEscOCP3");
	}

	@Override
	public final void onExitCanceled() {
		super.onExitCanceled();
		Map aMap = new HashMap();
		aMap.put("payChannelType", "" + PayConstants.payChannelType);
		Analytics.onEvent("22523", aMap);
		LogUtil.debug("statistics", "onclickpay -------------> [" + PayConstants.payChannelType + "] cancelToEscOCP3");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.verifyInfo = ((SmsVerifyInfo) getIntent().getSerializableExtra("verify_info"));

		registerSmsReceiver();

		setContentView(ResourceHelper.getLayout(this, "fentenix_oneclickpay_layout_smsverify"));

		this.tipsView = ((TextView) findViewById(ResourceHelper.getId(this, "oneclickpay_verify_tips")));
		// Needs at least 11 characters: "12345678901" becomes "123****8901", which keeps the first
		// three characters and those at index 7 to 10.
		String phoneNum = this.verifyInfo.phoneNumber.substring(0, 3) + "****" + this.verifyInfo.phoneNumber.substring(7, 11);
		this.tipsView.setText(getString(ResourceHelper.getStringId(this, "sms_verify_tips"), new Object[] { phoneNum }));

		this.countdownView = ((TextView) findViewById(ResourceHelper.getId(this, "oneclickpay_timecounter")));
		this.countdownView.setOnClickListener(new ResendCodeClickListener(this));

		this.confirmButton = ((TextView) findViewById(ResourceHelper.getId(this, "onclickpay_confirm")));
		this.confirmButton.setEnabled(false);
		this.confirmButton.setOnClickListener(new ConfirmClickListener(this));

		this.smsCodeInput = ((EditText) findViewById(ResourceHelper.getId(this, "oneclickpay_smscode")));
		this.smsCodeInput.addTextChangedListener(new SmsCodeTextWatcher(this));

		this.smsCodeInput.setKeyListener(new SmsCodeKeyListener(this));

		// Runs after the views are bound because it writes to countdownView.
		startCountdown();
		Map aMap = new HashMap();
		aMap.put("payChannelType", "" + PayConstants.payChannelType);
		Analytics.onEvent("22520", aMap);
		LogUtil.debug("statistics", "onclickpay -------------> [" + PayConstants.payChannelType + "] pv_OCP3Pay");
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Id 1000 gives a non-cancelable payment-progress dialog; any other id gets a default
		// ProgressDialog.
		case 1000:
			ProgressDialog paying = new ProgressDialog(this);
			paying.setCancelable(false);
			paying.setMessage("正在支付...");
			dialog = paying;
			break;
		default:
			dialog = new ProgressDialog(this);
		}

		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Both run here so that neither the SMS receiver nor the countdown thread outlives the
		// activity.
		unregisterSmsReceiver();
		stopCountdown();
	}
}
