/*
 * Wraps ShareSDK one-key sharing and the launching of the WeChat app for the activity passed to
 * the constructor, which also initialises ShareSDK. The no-argument constructor leaves the
 * activity null, and both methods need it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class SharedSdk 
{
	Activity m_share_acitvity_;
    public SharedSdk(Activity m_acitvity_)
    {
    	m_share_acitvity_ = m_acitvity_;
    	ShareSDK.initSDK(m_share_acitvity_);
    }
    public SharedSdk()
    {
    }
    
    /**
     * Only the text and the local image path vary. The title, links, comment and site are fixed,
     * and SSO authorisation is turned off before the share UI opens.
     */
    public void sharedTitleandMessageToSDK(String imagePath, String adds)
    {
    	 OnekeyShare oks = new OnekeyShare();
         //关闭sso授权
         oks.disableSSOWhenAuthorize(); 
         
         // title标题
         oks.setTitle("我知道");
         // titleUrl是标题的网络链接
         oks.setTitleUrl("http://share.example");
        // text是分享文本
         oks.setText(adds);
         // imagePath是图片的本地路径
         System.out.println(imagePath);
         oks.setImagePath(imagePath);
         // url链接
         oks.setUrl("http://share.example");
         // comment是我对这条分享的评论
         oks.setComment("我知道欢迎大家加入");
         // site是分享此内容的网站名称
         oks.setSite("我知道");
         // siteUrl是分享此内容的网站地址
         oks.setSiteUrl("http://share.example");
         // 启动分享GUI
         oks.show(m_share_acitvity_);
    }

    public void OpenWeixin()
    {
    	// If the WeChat launcher activity cannot be started, for example because the app is not
    	// installed, the exception is caught and a toast is shown instead.
    	ComponentName componetName = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
        try 
        {
            Intent intent = new Intent();
            intent.setComponent(componetName);
            m_share_acitvity_.startActivityForResult(intent,0);
        } 
        catch (Exception e) 
        {
            Toast.makeText(m_share_acitvity_, "亲爱的用户您好，您的手机没有安装微信或者微信版本过低！", Toast.LENGTH_SHORT).show();
        }
    }
    
    public static native void SharedSuccseeIsOk(String res);

}
