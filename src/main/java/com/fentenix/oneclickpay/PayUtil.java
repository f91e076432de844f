/*
 * Entry point the client calls to start a one-click payment. pay keeps the callback and order ID
 * in static fields. It then either reports ONEKEY_PAY_ORDER_ERROR at once for an empty ID or opens
 * SplashActivity with the ID under PAY_ORDER.
 */
package com.fentenix.oneclickpay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 快捷支付的开放类<br>
 * 供客户端调用的方法
 * 
 */
public class PayUtil {

	/** 支付成功 */
	public static int ONEKEY_PAY_SUCCESS = 0;
	/** 订单错误 */
	public static int ONEKEY_PAY_ORDER_ERROR = 1;
	/** 取消支付 */
	public static int ONEKEY_PAY_CANCEL = 2;
	/** 初始化报错 */
	public static int ONEKEY_PAY_LL_INIT_ERROR = 3;
	/** 支付失败 */
	public static int ONEKEY_PAY_PAY_ERROR = 4;
	/** 支付结果查询失败 */
	public static int ONEKEY_PAY_QUERY_PAY_ERROR = 5;

	/** 订单ID的Intent键 */
	public static final String PAY_ORDER = "payorder";

	/** 支付回调 */
	public static IPayCallBack mPayCallBack;

	/** 订单ID */
	public static String morderID;

	/** 设置GroupID */
	public void setGroupID(final String groupid) {
		// Stored on a static Analytics field, so the value is shared by every PayUtil instance.
		Analytics.groupId = groupid;
	}

	/**
	 * 支付方法
	 * 
	 * @param c
	 * @param orderID
	 *            订单ID
	 * @param callback
	 *            回调
	 */
	public void pay(final Activity c, final String orderID, final IPayCallBack callback) {
		// 设置支付回调
		mPayCallBack = callback;
		// Both are static, so a second pay call replaces the first call's callback and order ID.
		morderID = orderID;

		// With a null callback nothing happens: no error is reported and no screen is opened.
		if (mPayCallBack != null) {
			// 订单id为空
			if (TextUtils.isEmpty(orderID)) {
				// TextUtils.isEmpty is true for both null and "", so either one reports code 1
				// here and SplashActivity is not started.
				mPayCallBack.payfailed(ONEKEY_PAY_ORDER_ERROR, "orderID 不能为空");
			} else {
				// 启动加载的Activity
				Intent intent = new Intent(c, SplashActivity.class);
				intent.putExtra(PAY_ORDER, orderID);
				c.startActivity(intent);
			}
		}
	}
}
