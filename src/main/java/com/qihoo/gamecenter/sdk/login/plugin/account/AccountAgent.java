/*
 * Mediates login-plugin account work against an optional remote IAccountService. authorize builds
 * an auth task and starts it: a jump task when no service is bound, when asked to skip the
 * service, or in login mode 4, and a service task otherwise. Each task reaches this agent through
 * a Host, which lets it replace the service and set the authorized, switching and reauthorized
 * flags; resetFlags clears those flags. Tasks started with UI are kept so that doAuth can resume
 * them with a new callback. logout and getUserList run on new threads and report through their
 * callbacks on those threads.
 */
package com.qihoo.gamecenter.sdk.login.plugin.account;

import android.content.Context;
import android.content.Intent;

import com.qihoo.account.service.IAccountService;
import com.qihoo.gamecenter.sdk.login.plugin.data.token.TokenStore;
import com.qihoo.gamecenter.sdk.login.plugin.login.AuthCallback;
import com.qihoo.gamecenter.sdk.login.plugin.login.AuthTask;
import com.qihoo.gamecenter.sdk.login.plugin.login.JumpAuthTask;
import com.qihoo.gamecenter.sdk.login.plugin.login.LoginParam;
import com.qihoo.gamecenter.sdk.login.plugin.login.LogoutCallback;
import com.qihoo.gamecenter.sdk.login.plugin.login.ServiceAuthTask;
import com.qihoo.gamecenter.sdk.login.plugin.login.UserListCallback;
import com.qihoo.gamecenter.sdk.login.plugin.util.PluginLog;
import com.qihoo.gamecenter.sdk.login.plugin.util.SignUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAgent {
	private Context context = null;
	private Intent intent = null;
	private IAccountService accountService = null;
	
	private boolean authorized = false;
	private boolean switching = false;
	private boolean reauthorized = false;
	
	/**
	 * Holds the most recent task started with UI. Tasks started with noUi are never stored here.
	 */
	private AuthTask lastAuthTask = null;
	
	private AuthTask createHandler(AuthCallback mCallback, LoginParam mLoginParam, boolean skipCheckService) {
		AuthTask authTask = null;
    	final boolean jumpLogin;
    	if (accountService == null || skipCheckService || mLoginParam.getLoginMode() == 4) {
    		jumpLogin = true;
    	} else {
    		jumpLogin = false;
    	}
    	
    	if (jumpLogin) { // 需要跳转
    		authTask = new JumpAuthTask(mLoginParam, mCallback);
    	} else { // 调用账号服务
    		authTask = new ServiceAuthTask(mLoginParam, mCallback);
    	}
    	bindCallbacks(authTask);
    	return authTask;
	}
	
	public AccountAgent(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}
	
	public void setService(IAccountService service) {
		accountService = service;
	}
	
	/**
	 * With no stored task, the callback gets a null result at once on the caller's thread.
	 */
	public void doAuth(final AuthCallback callback) {
		PluginLog.debug("AccountAgent", "doAuth Entry! last = ", lastAuthTask);
		if (lastAuthTask != null) {
			lastAuthTask.setCallback(callback);
			lastAuthTask.resume();
		} else {
			callback.onAuthResult(null);
		}
	}

	public void authorize(AuthCallback mCallback, LoginParam mLoginParam,
    		boolean skipCheckService, boolean noUi) {
		AuthTask authTask = createHandler(mCallback, mLoginParam, skipCheckService);
		if (!noUi) { // 被动模式不缓存
			lastAuthTask = authTask;
		}
		authTask.start(noUi);
	}
	
	/**
	 * The local token is removed first, whatever the service later does, and failures there are
	 * only printed. The callback reports true only when a service is bound and its logout returns
	 * errno 0. Any other errno, an exception or a missing service reports false.
	 */
	public void logout(final LogoutCallback callback, final String userName) {
		new Thread() {
			@Override
			public void run() {
				try {
					TokenStore.getInstance(context).removeToken(userName);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				
				if (accountService != null) {
					String pkgName = context.getPackageName();
					String sign = SignUtil.getSign(context, intent);
					// Two-slot out-array filled by the service; here it is only logged.
					String[] result = new String[2];
					try {
						int errno = accountService.logout(pkgName, userName, sign, result);
						PluginLog.debug("AccountAgent", new Object[] { "AccountService.logout errno=" + errno });
						if (errno == 0) {
							PluginLog.debug("AccountAgent", new Object[] { "result[0]="+(result[0]!=null?result[0]:"null") });
							PluginLog.debug("AccountAgent", new Object[] { "result[1]="+(result[1]!=null?result[1]:"null") });
							callback.onLogout(true, userName);
    	    				return;
    	    				
    	    			}
    	    		} catch (Exception e) {
    	    			PluginLog.error("AccountAgent", "remove remote user error!", e);
    	    		}
				}
				callback.onLogout(false, userName);
			}
		}.start();
	}
	
	public void getUserList(final UserListCallback callback) {
		new Thread() {
			@Override
			public void run() {
				if (accountService != null) {
					String pkgName = context.getPackageName();
	    			String sign = SignUtil.getSign(context, intent);
	    			String[] result = new String[2];
	    			try {
	    				// On errno 0, result[1] is parsed as JSON and its "account" string is
	    				// split on ";". For example, "a;b" gives ["a","b"]. Any failure, bad JSON
	    				// or missing service ends in onUserList(null).
	    				int errno = accountService.getUserList(pkgName, sign, 10, result);
	    				PluginLog.debug("AccountAgent", new Object[] { "AccountService.getUserList errno="+errno });
	    				if (errno == 0) {
	    					PluginLog.debug("AccountAgent", new Object[] { "result[0]="+(result[0]!=null?result[0]:"null") });
	    					PluginLog.debug("AccountAgent", new Object[] { "result[1]="+(result[1]!=null?result[1]:"null") });
	    					
	    					try {
	    						JSONObject accountJo = new JSONObject(result[1]);
	    						String[] userNames = accountJo.getString("account").split(";");
	    						callback.onUserList(userNames);
	    						return;
	    					} catch (JSONException e) {
	    		    			PluginLog.error("USER_LIST", "get remote user list js error!", e);
	    		    		}
	    				}
	    			} catch (Exception e) {
	    				PluginLog.error("USER_LIST", "get remote user list error!", e);
	    			}
				}
				callback.onUserList(null);
			}
		}.start();
	}
	
	/**
	 * The Host reads and writes this agent's fields directly. Its authorize goes back through
	 * createHandler, so nested tasks are bound and cached under the same rules.
	 */
	private void bindCallbacks(AuthTask task) {
		task.setHost(new AuthTask.Host() {
			@Override
			public Context getContext() { return context; }
			@Override
			public Intent getIntent() { return intent; }
			@Override
			public IAccountService getService() { return accountService; }
			@Override
			public void setService(IAccountService accountService) { AccountAgent.this.accountService = accountService; }
			@Override
			public void setAuthorized(boolean authorized) { AccountAgent.this.authorized = authorized; }
			@Override
			public void setSwitching(boolean switching) { AccountAgent.this.switching = switching; }
			@Override
			public void setReauthorized(boolean reauthorized) { AccountAgent.this.reauthorized = reauthorized; }
			
			@Override
			public void onComplete() {}

			@Override
			public void authorize(AuthCallback mCallback, LoginParam mLoginParam,
					boolean skipCheckService, boolean noUi) {
				AccountAgent.this.authorize(mCallback, mLoginParam, skipCheckService, noUi);
			}
		});
	}
	
	public boolean hasService() { return accountService != null; }
	public IAccountService getService() { return accountService; }
	
	public boolean isAuthorized() { return authorized; }
	public boolean isSwitching() { return switching; }
	public boolean isReauthorized() { return reauthorized; }
	
	public void resetFlags() {
		authorized = false;
		switching = false;
		reauthorized = false;
	}
}
