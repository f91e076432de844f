/*
 * Singleton bridge between native game code and the Qihoo Matrix game SDK. onCreate must run
 * first, because it stores the activity in a static field and initialises Matrix, and every later
 * call launches SDK screens through that activity. Login, payment and quit hand
 * Matrix.invokeActivity an intent carrying a function code (257, 1025 or 2050), and each result
 * comes back as a JSON string to the matching callback field. A successful login fetches user info
 * from the app server and passes it to the activity. A payment result with error_code 0 calls the
 * native CallBackPay.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.demos.utils.QihooUserInfo;
import com.qihoo.gamecenter.sdk.demos.utils.QihooUserInfoListener;
import com.qihoo.gamecenter.sdk.demos.utils.QihooUserInfoTask;
import com.qihoo.gamecenter.sdk.demosp.payment.QihooPayInfo;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

public class SDK360
{
    /**
     * Set by the login callback from data.access_token. It is null until a login succeeds, and
     * also when that field is missing.
     */
    protected String mAccessToken;
    static SDK360 instance = null;
    static Activity _activity = null;
    public SDK360()
    {
    }
    /**
     * Lazy singleton with no locking; the first caller creates the instance.
     */
    public static SDK360 getInstace()
    {
		if (instance == null)
		{
			instance = new SDK360();
		}
		return instance;
	}
    public void onCreate(Activity act)
    {
		SDK360._activity = act;
        Matrix.init(_activity);
    }
    
    public void Login(boolean isLandScape)
    {
        Intent intent = getLoginIntent(isLandScape);
    	// The SDK reports the login result as a JSON string to mLoginCallback.
    	Matrix.invokeActivity(_activity, intent, mLoginCallback);
    }
    
    private IDispatcherCallback mLoginCallback = new IDispatcherCallback()
    {
        public void onFinished(String data)
        {
            // 登录回调
            if(isCancelLogin(data))
            {
            	return;
            }
        	QihooUserInfo info = parseUserInfoFromLoginResult(data);
        	// Both parsers read the same login JSON. User info is requested from the server only
        	// when a token was found; otherwise a failure toast is shown.
        	mAccessToken = parseAccessTokenFromLoginResult(data);  
			Log.e("TTTTTTTTTTTTTTTTTTTTToken", TextUtils.isEmpty(mAccessToken) ? "empty" : "received");
            if (!TextUtils.isEmpty(mAccessToken)) 
            {
            	getUserInfo(info);
            } 
            else 
            {
                Toast.makeText(_activity, "get access_token failed!", Toast.LENGTH_LONG).show();
            }
        }       
        
        // 登录界面被关闭时返回true
        private boolean isCancelLogin(String loginRes)
        {
        	try 
            {
            	JSONObject joRes = new JSONObject(loginRes);
            	int errno = joRes.optInt("errno", -1);
                // An absent errno or -1 counts as a closed login screen. For example, {"errno":-1}
                // shows the raw result and returns true. {"errno":0} and text that is not JSON
                // both return false, so login processing continues.
                if(-1 == errno ) 
                {
                    Toast.makeText(_activity, loginRes, Toast.LENGTH_LONG).show();
                    return true;
                }
            } 
            catch (Exception e) 
            { 
            	return false;
            }
        	return false;
        }
    };
    
    private boolean checkLoginInfo(QihooUserInfo info) 
    {
        // Returns false and shows a toast for a null or invalid user.
        if (info == null || !info.isValid()) 
        {
            Toast.makeText(_activity, "需要登录才能执行此操作", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    protected IDispatcherCallback mPayCallback = new IDispatcherCallback()
    {
        @Override
        public void onFinished(String data)
        {
            Log.d("", "mPayCallback, data is " + data);
            // Empty data is ignored. Otherwise only error_code 0 calls the native CallBackPay, and
            // a JSON parse error leaves isCallbackParseOk false so that the extra log line fires.
            if (!TextUtils.isEmpty(data))
            {
                boolean isCallbackParseOk = false;// 解析 IDispatcherCallback 回传数据 json
                try
                {
                    JSONObject jsonRes = new JSONObject(data);
                    // error_code 为 0 表示支付成功
                    int error_code = jsonRes.optInt("error_code");
                    Log.e("==========error_code",error_code+"");
                    isCallbackParseOk = true;
                    switch (error_code)
                    {
                    	case 0:
                        {
                            CallBackPay();
                            break;
                        }
                    }
                } 
                catch (JSONException e)
                {
                	Log.e("=========================","JSONException");
                    e.printStackTrace();
                }

                if (!isCallbackParseOk)
                {
                	Log.e("=========================","isCallbackParseOk");
                }
            }
        }
    };
    
    
    /**
     * Implemented in native code; called after a payment reports error_code 0.
     */
    public static native void CallBackPay();
    
    public static native void CallBackID(String res);
    
    
    
    private QihooUserInfo parseUserInfoFromLoginResult(String loginRes)
    {
    	QihooUserInfo info = null;
    	try 
        {
    		JSONObject joRes = new JSONObject(loginRes);
			// Walks data.user_login_res.data.accessinfo.user_me. Any missing level throws, and the
			// catch turns that into a null return.
			JSONObject joQT = joRes.getJSONObject("data");
			JSONObject joUser = joQT.getJSONObject("user_login_res");
			JSONObject joQTData = joUser.getJSONObject("data");
			JSONObject joAccessInfo = joQTData.getJSONObject("accessinfo");
			JSONObject joUserMe = joAccessInfo.getJSONObject("user_me");

			info = QihooUserInfo.parseUserInfo(joUserMe);
        } 
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    	return info;
    }
    
    private String parseAccessTokenFromLoginResult(String loginRes) 
    {
    	String access_token = null;
    	
    	try 
    	{
    		JSONObject joRes = new JSONObject(loginRes);
            JSONObject joQT = joRes.getJSONObject("data");
            // getString throws when data or access_token is missing. The catch turns that into a
            // null return, which the login callback treats as failure.
            access_token = joQT.getString("access_token");
            
		} 
    	catch (Exception e) 
    	{
			e.printStackTrace();
		}
    	
    	return access_token;
    }
    
    private void getUserInfo(final QihooUserInfo info) 
    {
    	//使用Access Token去应用服务器获取用户信息
        QihooUserInfoTask mUserInfoTask = QihooUserInfoTask.newInstance();
        mUserInfoTask.doRequest(_activity, mAccessToken, Matrix.getAppKey(_activity), new QihooUserInfoListener()
        {
            @Override
            public void onGotUserInfo(QihooUserInfo userInfo)
            {
                // The parsed login info and the server reply must both be present, and the reply
                // must be valid.
                if (info == null || userInfo == null || !userInfo.isValid()) 
                {
                    Toast.makeText(_activity, "从应用服务器获取用户信息失败", Toast.LENGTH_LONG).show();
                } 
                else
                {
                	// The server's id replaces the id in the login info. _activity must implement
                	// QihooUserInfoListener, or the cast below throws ClassCastException.
                	info.setId(userInfo.getId());
                	((QihooUserInfoListener) _activity).onGotUserInfo(info);
                }
            }
        });
    }
    /**
     * Public so callers can set it; getQihooPay copies it into both the Qihoo user id and the app
     * user id.
     */
    public String usetId = null;
    public String _orderid;
    public String _Price;
    /**
     * Builds the pay request from usetId and _orderid plus fixed product, rate and name values;
     * only the amount varies between calls.
     */
    private QihooPayInfo getQihooPay(String moneyAmount)
    {
    	System.out.print(usetId);
    	Log.e("111111111111111111111111111","111111111111111111");
        QihooPayInfo qihooPay = new QihooPayInfo();
        qihooPay.setQihooUserId(usetId);  					//360账号名或id
        qihooPay.setMoneyAmount(moneyAmount);   					//金额

        qihooPay.setExchangeRate("10");  					//人民币和游戏币的兑换比例
        qihooPay.setProductName("商品");     				//商品名称
        qihooPay.setProductId("100");       				//商品ID
        qihooPay.setNotifyUri("http://203.0.113.10:9011/sdk/recharge/android/360/pay_callback.php");       				//服务器回调
        qihooPay.setAppOrderId(_orderid);      				//订单号
        qihooPay.setAppName("我知道");      				//游戏中文名
        qihooPay.setAppUserName("用户名");    				//游戏中角色名
        qihooPay.setAppUserId(usetId);      				//游戏中角色的ID


        return qihooPay;
    }

    protected QihooPayInfo getQihooPayInfo(boolean isFixed)
    {
        QihooPayInfo qihooPay = null;
        // doSdkPay always passes true, so the stored _Price is used; false would send the amount
        // "0".
        if(isFixed)
        {
        	qihooPay = getQihooPay(_Price);
        }
        else
        {
        	qihooPay = getQihooPay("0");
        }
        return qihooPay;
    }
    /**
     * Stores the order id and price in fields first, because getQihooPay reads them from there.
     * The payment result goes to mPayCallback.
     */
    public void doSdkPay(boolean isLandScape , String ord, String price)
    {
        boolean isFixed = true;
        _Price = price;
        _orderid = ord;
        QihooPayInfo qihooPay = getQihooPayInfo(isFixed);
        Intent it = getPayIntent(isLandScape, qihooPay);
        it.putExtra("function_code", 1025); 		//支付功能
        Matrix.invokeActivity(_activity, it, mPayCallback);
    }
    protected Intent getPayIntent(boolean isLandScape, QihooPayInfo qihooPay)
    {
        // Copies each QihooPayInfo field, plus the orientation flag, into a Bundle of extras;
        // doSdkPay adds the function code afterwards.
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putString("access_token", qihooPay.getAccessToken());
        bundle.putString("qihoo_user_id", qihooPay.getQihooUserId());
        bundle.putString("amount", qihooPay.getMoneyAmount());
        bundle.putString("rate", qihooPay.getExchangeRate());
        bundle.putString("product_name", qihooPay.getProductName());
        bundle.putString("product_id", qihooPay.getProductId());
        bundle.putString("notify_uri", qihooPay.getNotifyUri());
        bundle.putString("app_name", qihooPay.getAppName());
        bundle.putString("app_user_name", qihooPay.getAppUserName());
        bundle.putString("app_user_id", qihooPay.getAppUserId());
        bundle.putString("app_order_id", qihooPay.getAppOrderId());
        bundle.putString("app_ext_1", qihooPay.getAppExt1());
        bundle.putString("app_ext_2", qihooPay.getAppExt2());
        Intent intent = new Intent(_activity, AppActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
    
    private Intent getLoginIntent(boolean isLandScape)
    {
        // Login request: function code 257 plus the orientation flag.
        Intent intent = new Intent(_activity, AppActivity.class);
        intent.putExtra("function_code", 257);
        intent.putExtra("screen_orientation", isLandScape);
        return intent;
    }
    protected void doSdkQuit(boolean isLandScape) 
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        {
            bundle.putString("ui_background_pictrue", "");
        }
        // Quit dialog request; the result goes to mQuitCallback.
        bundle.putInt("function_code", 2050);
        Intent intent = new Intent(_activity, AppActivity.class);
        intent.putExtras(bundle);
        Matrix.invokeActivity(_activity, intent, mQuitCallback);
    }
    
    private IDispatcherCallback mQuitCallback = new IDispatcherCallback() 
    {
        @Override
        public void onFinished(String data)
        {
            try 
            {
                JSONObject joData = new JSONObject(data);
                int which = joData.optInt("which", -1);
                String label = joData.optString("label");
                Toast.makeText(_activity, "按钮标识：" + which + "，按钮描述:" + label, Toast.LENGTH_LONG).show();
                // which defaults to -1 when absent. Only 0 keeps the activity; any other value,
                // including -1, finishes it after the toast shows the button index and label.
                switch (which)
                {
                    case 0:
                        break;
                    default:
                        _activity.finish();
                        break;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };
    
}
