/*
 * Base class for a payment flow: it holds the context and order passed to the constructor and
 * builds one handler bound to this payment. init() starts an async task on that same context and
 * order, and subclasses decide whether an SMS code must be resent for a bank.
 */
package com.zenbevio.pay.sdk;

import android.content.Context;

import com.zenbevio.pay.sdk.model.PayOrder;

/**
 * 支付顶层抽象类. 抽象出支付过程中一些公共的属性方法，如init()以及需要子类实现的方法.
 */
public abstract class AbstractPayment {

	PaymentHandler mPaymentHandler;

	PaymentCallBack mCallBack;

	String mToken;

	Context mContext;

	PayOrder mPayOrder;

	/**
	 * Static, so it is shared by every payment instance in the process rather than kept per order.
	 */
	static long lastSendSmsTime = 0;

	public AbstractPayment(Context context, PayOrder payOrder) {
		mContext = context;
		mPayOrder = payOrder;
	}

	final PaymentHandler getPaymentHandler() {
		// The handler is created on the first call and the same one is returned on every later
		// call.
		if (mPaymentHandler == null) {
			mPaymentHandler = new PaymentHandlerImpl(this);
		}
		return mPaymentHandler;
	}

	/**
	 * 初始化方法. 该方法生成的一个asynctask,其中的doInBackground执行业务初期化方法,result中进行回调
	 */
	public void init() {
		PaymentInitTask initTask = new PaymentInitTask(this, mContext,
				mPayOrder);
		initTask.execute();
	}

	/**
	 * 判断是否需要重新发送验证码
	 */
	abstract boolean needSendSms(String bankId);

	public void setCallBack(PaymentCallBack callBack) {
		this.mCallBack = callBack;
	}
}
