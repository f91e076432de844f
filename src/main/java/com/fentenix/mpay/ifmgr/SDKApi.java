package com.fentenix.mpay.ifmgr;

/**
 * SDK-wide settings.
 */
public class SDKApi {

	/**
	 * Screen orientation the SDK's views lay out for: 0 landscape (the _h layouts), anything else
	 * portrait (the _v layouts). Set by whoever shows the views.
	 */
	public static int mScreenType;
}
