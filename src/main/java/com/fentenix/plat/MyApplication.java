/*
 * Holds payment state for the whole process in one shared object created on first use. It keeps
 * the application context, app id, channel, order and pricing fields and the server responses, and
 * other code reads and writes the public fields directly. recycleInstance drops the object, so the
 * next getInstance starts again from the defaults.
 */
package com.fentenix.plat;

import android.content.Context;

import com.fentenix.pay.mobile.protocol.response.ChargeListResponse;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;

/**
 * 业务全局变量
 * 
 */
public class MyApplication {
	private static MyApplication sInstance;

	private Context mContext;

	public String AppId = ""; // 应用ID

	private String channel;

	public String acid = "";

	public boolean isSupportWallet = false;

	public boolean isFastpaySuccesWithCardBinded = false;

	public String HelpVersion;

	public String mTransID; // 订单号

	public String signValue; // 签名

	public String exOrderNo;

	public int price;

	public int WaresId;

	public int Quantity;

	public String cpPrivateInfo;

	public String notifyUrl;

	public int mConfirmFrom = 0;

	public int mCurPayType = 0;

	public int mFinalPrice;

	public boolean mIsCharge = true;

	public int mPayType;

	// 计费方式
	public int mFeeType;

	// 用户登陆生成的AccessToken
	public String mAccessToken;

	// appuserid
	public String mAppUserID;

	public PricingResponse mPricingMessageResponse;

	public ChargeListResponse mGetChargeListMsgResponse;

	public String getUnit() {
		return "币";
	}

	public String getBfbYEUnit() {
		return "元";
	}

	/**
	 * The null check runs twice, once without the class lock and once with it, so concurrent first
	 * calls do not each create an instance.
	 */
	public static MyApplication getInstance() {
		if (sInstance == null) {
			synchronized (MyApplication.class) {
				if (sInstance == null) {
					sInstance = new MyApplication();
				}
			}
		}
		return sInstance;
	}

	/**
	 * The next getInstance builds a new object, so every field goes back to its default and
	 * initContext must be called again.
	 */
	public static void recycleInstance() {
		sInstance = null;
	}

	public void initContext(Context context) {
		this.mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
