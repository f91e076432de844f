/*
 * Plugin version name, version code and channel, kept as mutable static fields.
 */
package com.qihoo.gamecenter.sdk.login.plugin;

public class SdkInfo {
	//插件版本
	public static String version                = "1.1.6";
	public static int versionCode               = 304;
	public static String channel                = "SOCIAL_PAY";
}
