/*
 * Static helpers around the Android WebView and its shared cookie store: clearing, setting and
 * reading cookies, loading a URL, and tearing a WebView down. The cookie writers create the
 * CookieSyncManager instance before they use CookieManager, then call sync once their changes are
 * made. The readers only query CookieManager. Exceptions while clearing cookies or loading a URL
 * are caught and logged, and exceptions during teardown are swallowed, so none of these reach the
 * caller.
 */
package com.qihoo.gamecenter.sdk.common.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.qihoo.gamecenter.sdk.common.log.LogUtil;

public class WebViewUtil {
	
	private static final String TAG = "WebViewUtil";
	
	public static void clearCookies(Context context) {
		LogUtil.debug(TAG, "clear all cookies");
		try {
			// CookieSyncManager.getInstance() below throws unless createInstance has run
			// first in this process.
			CookieSyncManager.createInstance(context);
			CookieManager cm = CookieManager.getInstance();
			cm.removeAllCookie();
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			LogUtil.error(TAG, e.toString());
		}
	}
	
	/**
	 * A null view is a no-op. The view is detached from its parent before destroy(), and any
	 * exception during teardown is silently dropped.
	 */
	public static void destroyWebView(WebView webView) {
		LogUtil.debug(TAG, "destroy webView");
		if (webView != null) {
			try {
				ViewGroup vp = (ViewGroup) webView.getParent();
				if (vp != null) {
					vp.removeView(webView);
				}
				webView.removeAllViews();
				webView.clearHistory();
				webView.destroy();
			} catch (Exception e) {
				
			}
		}
	}

	/**
	 * Returns without loading anything when the view is null or the URL is null or empty.
	 */
	public static void loadUrl(WebView webView, String url) {
		LogUtil.debug(TAG, "webView=", (webView != null ? webView.toString() : "null"));
		LogUtil.debug(TAG, "loadUrl=", url);
		if (webView == null || TextUtils.isEmpty(url)) {
			return;
		}
		try {
			// Sets the page's searchBoxJavaBridge_ global to an empty string before the requested
			// URL is loaded.
			webView.loadUrl("javascript:searchBoxJavaBridge_=\"\";void(0)");
			webView.loadUrl(url);
		} catch (Exception e) {
			LogUtil.error(TAG, e.toString());
		}
	}
    
    /**
     * Returns false only for an empty URL or a null or empty array. Otherwise it returns true,
     * even if every entry is blank and skipped. Each attribute is appended only when a
     * case-sensitive substring search finds no such key in the cookie. Example: "sid=abc" with
     * expires "X" and path "/" becomes "sid=abc; expires=X; path=/".
     */
    public static boolean setCookies(Context context, String url, String[] keyValArray, String expires, String path, String domain) {
    	if (TextUtils.isEmpty(url) || keyValArray == null || keyValArray.length < 1) {
    		LogUtil.debug(TAG, "The url or cookie is undefined");
    		return false;
    	}
    	
    	CookieSyncManager.createInstance(context);
    	CookieManager cm = CookieManager.getInstance();
    	cm.setAcceptCookie(true);
    	
    	for (String cookie : keyValArray) {
    		if (TextUtils.isEmpty(cookie) || TextUtils.isEmpty(cookie.trim())) {
    			continue;
    		}
    		cookie = cookie.trim();
    		// Optional - expires
    		if (!TextUtils.isEmpty(expires) && cookie.indexOf("expires=") == -1) {
    			// A cookie that already ends in ";" gets the attribute appended with no separator,
    			// so "a=1;" becomes "a=1;expires=X".
    			if (!cookie.endsWith(";")) {
    				cookie += "; ";
    			}
    			cookie += "expires=" + expires.trim();
    		}
    		// Optional - path
    		if (!TextUtils.isEmpty(path) && cookie.indexOf("path=") == -1) {
    			if (!cookie.endsWith(";")) {
    				cookie += "; ";
    			}
    			cookie += "path=" + path.trim();
    		}
    		// Optional - domain
    		if (!TextUtils.isEmpty(domain) && cookie.indexOf("domain=") == -1) {
    			if (!cookie.endsWith(";")) {
    				cookie += "; ";
    			}
    			cookie += "domain=" + domain.trim();
    		}
    		LogUtil.debug(TAG, "set cookie: ", cookie);
    		cm.setCookie(url, cookie);
    	}
    	// One sync after the loop flushes every cookie set above.
    	CookieSyncManager.getInstance().sync();
    	return true;
	}
    
    /**
     * True only when CookieManager returns a non-empty cookie string for this URL. A null or empty
     * URL returns false without querying.
     */
    public static boolean hasCookie(String url) {
		if (TextUtils.isEmpty(url)) {
    		LogUtil.debug(TAG, "The url is undefined");
    		return false;
		}
		
		String cookie = getCookie2(url);
		LogUtil.debug(TAG, "The Synced Cookie: ", cookie);
		return !TextUtils.isEmpty(cookie);
    }
    
    public static String getCookie2(String url) {
    	CookieManager cm = CookieManager.getInstance();
    	return cm.getCookie(url);
    }
}
