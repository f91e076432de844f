/*
 * Creates a WeChat API object from the appid field and tries to open the WeChat app during
 * construction. A false return from openWXApp shows a not-installed toast.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WEIXINSdk
{
	private IWXAPI api;
	String appid = "YOUR_WEIXIN_APP_ID";

	Activity m_share_acitvity_;
    public WEIXINSdk(Activity m_acitvity_)
    {
    	api = WXAPIFactory.createWXAPI(m_acitvity_, appid);//微信Api
        boolean is = api.openWXApp();//打开微信，失败说明未安装
        if (!is) //打开失败
        {
        	Toast.makeText(m_acitvity_, "亲爱的用户您好，您的手机没有安装微信或者微信版本过低！", Toast.LENGTH_SHORT).show();
        }
    }
    public void sharedTitleandMessageToSDK(String str, String adds)
    {
    }

    public void OpenWeixin()
    {
    	
    }

}
