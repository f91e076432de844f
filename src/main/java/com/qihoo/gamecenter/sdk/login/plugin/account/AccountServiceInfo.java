/*
 * Returns the service package name, the service class name and a fixed third string, in that
 * order, in a new array on each call.
 */
package com.qihoo.gamecenter.sdk.login.plugin.account;

public class AccountServiceInfo {
	public static String[] getServiceInfo() {
		String pkgName = "com.qihoo.appstore";
		String className = "com.qihoo.accountcenter.service.AccountService";
		String suffix = "63B1A5BBD1D766E79B878389DCC8355A";
		
		return new String[] { pkgName, className, suffix };
	}
}
