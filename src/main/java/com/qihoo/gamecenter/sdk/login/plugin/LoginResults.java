/*
 * Holds the login-canceled JSON reply. SdkUtil.useErrnoFormat chooses errno/errmsg or
 * error_code/error_msg keys, once, at class load.
 */
package com.qihoo.gamecenter.sdk.login.plugin;

import com.qihoo.gamecenter.sdk.login.plugin.util.SdkUtil;

public class LoginResults
{
	public static class CancelResult
	{
		public static final String cancelJson = SdkUtil.useErrnoFormat ? 
                "{\"errno\":-1, \"errmsg\":\"登录取消\"}" :
                "{\"error_code\":-1, \"error_msg\":\"登录取消\"}";
	}
}
