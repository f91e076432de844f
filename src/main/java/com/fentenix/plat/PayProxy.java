/*
 * Connects a host activity to the payment SDK through static setup calls and one instance per host
 * that forwards lifecycle events. init must run first: it stores the app context and id in
 * MyApplication, starts statistics, monitoring and tracking, and marks the SDK ready. startpay
 * then creates a PayController and keeps the caller's callback. Lifecycle calls and key events
 * pass on only once that controller exists, and onPayResult delivers the outcome to the callback a
 * single time.
 */
package com.fentenix.plat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.fentenix.device.DeviceUtil;
import com.fentenix.stats.agent.StatAgent;
import com.fentenix.stats.info.AppPackageInfo;
import com.fentenix.stats.info.InitParams;
import com.fentenix.stats.info.SdkInfo;
import com.fentenix.tracking.Monitor;
import com.fentenix.tracking.Tracker;
import com.fentenix.mpay.ifmgr.IAccountExCallback;
import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.openid.IpayAccountApi;
import com.fentenix.pay.mobile.iapppaysecservice.data.DataPreloader;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.StatisticsUtil;
import com.fentenix.ui.PayController;

public class PayProxy {
	/**
	 * Set by init and never cleared here; startpay refuses to run while it is false.
	 */
	private static boolean sInitialized = false;
	private PayController payController;
	/**
	 * Set by startpay and cleared after the first onPayResult, so a later result is not delivered.
	 */
	private IPayResultCallback payResultCallback;

	public static void init(Activity activity, String applicationID, int screentype) {
		sInitialized = true;
		MyApplication.getInstance().initContext(activity.getApplicationContext());
		MyApplication.getInstance().AppId = applicationID;
		DeviceUtil.init();
		String installationId = DeviceUtil.getDeviceId(activity);
		// The device id from DeviceUtil is what StatAgent receives as the installation id.
		SdkInfo sdkInfo = new SdkInfo("", "3.2.75", installationId, applicationID, "phone");
		PackageManager packageManager = activity.getPackageManager();
		AppPackageInfo androidAppInfo = null;
		try {
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), 0);
			PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
			androidAppInfo = new AppPackageInfo(applicationInfo.name, applicationInfo.packageName, "" + packageInfo.versionCode, ""
		              + packageInfo.firstInstallTime, "");
		} 
		catch (PackageManager.NameNotFoundException e) {
	      e.printStackTrace();
	    }
		
	    StatAgent.start(activity, sdkInfo, androidAppInfo, new InitParams("", "0", "1", "0", "", ""));
	    StatisticsUtil.init();
	    StatisticsUtil.record("11000", null);
	    // A screentype of 0 records the first event; any other value records the second.
	    if (screentype == 0) {
	    	/*如果是横屏*/
	    	StatisticsUtil.record("10001", null);
	    } else {
	    	/*如果是竖屏*/
	    	StatisticsUtil.record("10002", null);
	    }
	    //添加监控
		Monitor.start(activity);
		Tracker.track(activity, MyApplication.getInstance().AppId, "", "1");
	}

	public static void loginUI(Activity activity, IAccountExCallback listener, boolean isfirstloginuser) {
		IpayAccountApi.getInstance().loginUI(activity, listener, isfirstloginuser);
	}

	public static void preGettingData(Activity activity) {
		Logger.log("preGettingData");
		DataPreloader.preload(activity);
	}

	/**
	 * resultCode is not passed on; only requestCode and data reach the controller.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.payController != null) {
			payController.onActivityResult(requestCode, data);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (payController != null) {
			PayController.onConfigurationChanged();
		}
	}

	/**
	 * paramInt is ignored, and before startpay has created a controller this returns null.
	 */
	public Dialog onCreateDialog(int paramInt) {
		Dialog localDialog = null;
		if (this.payController != null) {
			localDialog = PayController.createDialog();
		}
		return localDialog;
	}

	public void onDestroy() {
		if (this.payController != null) {
			PayController.onDestroy();
		}
	}

	/**
	 * Returning false before startpay leaves the key for the host activity to handle.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (payController == null) {
			return false;
		}
		return payController.onKeyDown(keyCode, event);
	}

	public void onPause() {
		if (payController != null) {
			PayController.onPause();
		}
	}

	public void onPayResult(int resultCode, String signValue, String resultInfo) {
		Logger.log("onPayResult()");

		// Only a success passes signValue and resultInfo through. Any other code, such as
		// PAY_CANCEL, reaches the callback with empty strings.
		if (resultCode == PayResult.PAY_SUCCESS) {
			Logger.log("onActivityResult() signValue = " + signValue);
			Logger.log("onActivityResult() resultInfo = " + resultInfo);
			Logger.log("onActivityResult() Result = " + PayResult.PAY_SUCCESS);
			if (payResultCallback != null) {
				payResultCallback.onPayResult(resultCode, signValue, resultInfo);
			}
			payResultCallback = null;
		} else {
			Logger.log("onPayResult() Result = " + resultCode);
			if (payResultCallback != null) {
				payResultCallback.onPayResult(resultCode, "", "");
			}
			payResultCallback = null;
		}
	}

	public void onRestart() {
		if (payController != null) {
			PayController.onRestart();
		}
	}

	public void onResume() {
		if (payController != null) {
			PayController.onResume();
		}
	}

	/**
	 * outState is not passed on to the controller.
	 */
	public void onSaveInstanceState(Bundle outState) {
		if (payController != null) {
			PayController.onSaveInstanceState();
		}
	}

	public void onStart() {
		if (payController != null) {
			PayController.onStart();
		}
	}

	public void onStop() {
		if (payController != null) {
			PayController.onStop();
		}
	}

	public void startpay(Activity activity, IPayResultCallback callback) {
		// The callback is stored before the check, so a call made before init still leaves it set.
		payResultCallback = callback;
		if (!sInitialized) {
			Log.e("PayProxy", "调用支付接口前请先调用init函数，如果调用了，请检查参数是否正确...");
			// Without init the host activity is closed and no controller is created, so the later
			// lifecycle calls do nothing.
			activity.finish();
		} else {
			StatisticsUtil.start();
			StatisticsUtil.record("12000", null);
			Logger.log("Server URL = http://pay.examplepay.example:9988/");

			// Each call replaces any earlier controller, and lifecycle forwarding then targets the
			// new one.
			payController = new PayController(activity);
			payController.start(callback);
		}
	}
}
