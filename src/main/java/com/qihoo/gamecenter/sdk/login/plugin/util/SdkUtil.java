package com.qihoo.gamecenter.sdk.login.plugin.util;

/**
 * useErrnoFormat is a static, non-final field shared by the whole process.
 */
public class SdkUtil {

	/**
	 * True: results are reported with "errno"/"errmsg" keys; false: "error_code"/"error_msg".
	 */
	public static boolean useErrnoFormat = true;
}
