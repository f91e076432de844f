/*
 * Links a cocos2d-x game to the Egame payment SDK and to CheckTool. onCreate must run first,
 * because it stores the Activity and initializes the SDK, and every other method uses that static
 * Activity. GamePay builds the charge parameters and hands them to the SDK. On success, the order
 * string is passed to native code through iGameCallBack. moregame and exitGame post their
 * CheckTool calls to the UI thread.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import java.util.HashMap;
import java.util.Map;

public class LoveGame 
{
	static LoveGame instance = null;
	static Activity s_act = null;
	
	/**
	 * The shared instance is created lazily on the first call and reused after that.
	 */
	public static LoveGame getInstace()
	{
		if (instance == null )
		{
			instance = new LoveGame();
		}
		return instance;
	}
	
	public void onCreate(Activity act)
	{
		s_act = act;
		EgamePay.init(s_act); // 初始化
	}
	

	public void GamePay(String order,String price)
	{
		Log.e("____________price", price);
		Log.e("____________order", order);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("toolsPrice", price); // 付款计费点
		params.put("cpParams", order); // cp参数
		params.put("priority", "sms"); // 通道优先级 sms:短信通道优先 web:网页通道优先
		Pay(params);
	}
	
	private void Pay(HashMap<String, String> params)
	{
		EgamePay.pay(s_act, params, new EgamePayListener() {

			@Override
			public void paySuccess(Map<String, String> params) {
				// Reads the cpParams entry of the returned map, which GamePay set to the order
				// string.
				String order = params.get("cpParams");
				iGameCallBack(order);
			}
			
			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				Log.e("11111111111111111111111111111", "111111");
				System.out.println("原有的值：" + errorInt);
				Log.e("11111111111111111111111111111", "22222");
				if (errorInt == -104) {
					Log.e("11111111111111111111111111111", "333333333");
				}
			}

			@Override
			public void payCancel(Map<String, String> params) {
			}
			
		});
	}
	
	public void moregame()
	{
		s_act.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				CheckTool.more(s_act);
			}
		});
	}
	
	public void exitGame()
	{
		s_act.runOnUiThread( new Runnable() {
			@Override
			public void run() {
		        CheckTool.exit(s_act, new ExitCallBack()
		        {
		            @Override
		            public void exit()
		            {
		                // Kills the whole current process instead of only finishing the Activity.
		                android.os.Process.killProcess(android.os.Process.myPid());
		            }
		            @Override
		            public void cancel()
		            {
		            }
		        });
			}
		});
		
	}
	
    public native static void iGameCallBack(String orderId);
}
