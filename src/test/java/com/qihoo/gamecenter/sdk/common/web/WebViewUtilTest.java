/*
 * Tests the WebView helpers: setCookies, which completes each cookie with expiry, path and domain
 * before handing it to the CookieManager, and also getCookie2, hasCookie, clearCookies, loadUrl
 * and destroyWebView. The tests read the exact cookie strings that were set from the log lines
 * WebViewUtil writes under its own tag. Cookies are removed before each test.
 */
package com.qihoo.gamecenter.sdk.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebViewUtilTest {

	private static final String URL = "https://pay.example.com/shop";
	/**
	 * Far in the future, so no cookie set here expires during the test.
	 */
	private static final String EXPIRES = "Fri, 01 Jan 2100 00:00:00 GMT";

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void noCookies() {
		CookieManager.getInstance().removeAllCookie();
	}

	/** What setCookies handed the CookieManager, as it logs each cookie. */
	private static List<String> cookiesSet() {
		List<String> set = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WebViewUtil")) {
			// Keeps only the lines with this prefix and strips it, so the list holds the cookie
			// strings in the order they were set.
			if (item.msg.startsWith("set cookie: ")) {
				set.add(item.msg.substring("set cookie: ".length()));
			}
		}
		return set;
	}

	@Test
	public void setCookiesAddsMissingAttributesThenHasCookieSeesThemAndClearRemovesThem() {
		// " a=1 " is trimmed, and the null, empty and blank entries are skipped, so three of the
		// six entries are set.
		assertTrue(WebViewUtil.setCookies(context, URL,
				new String[] { " a=1 ", null, "", "   ", "b=2; path=/x; domain=pay.example.com", "c=3;" },
				EXPIRES, "/", "example.com"));

		List<String> set = cookiesSet();
		assertEquals(3, set.size());
		assertEquals("a=1; expires=" + EXPIRES + "; path=/; domain=example.com", set.get(0));
		// b already names a path and a domain, so only the expiry is added.
		assertEquals("b=2; path=/x; domain=pay.example.com; expires=" + EXPIRES, set.get(1));
		// c ends in a semicolon, so the expiry follows it with no extra separator.
		assertEquals("c=3;expires=" + EXPIRES + "; path=/; domain=example.com", set.get(2));
		// The manager returns names and values joined by "; ", without the attributes.
		assertEquals("a=1; b=2; c=3", WebViewUtil.getCookie2(URL));
		assertTrue(WebViewUtil.hasCookie(URL));

		WebViewUtil.clearCookies(context);
		assertFalse(WebViewUtil.hasCookie(URL));
	}

	@Test
	public void setCookiesWithoutAttributesSetsTheCookieAsGiven() {
		// A null expiry, an empty path and a null domain add nothing.
		assertTrue(WebViewUtil.setCookies(context, URL, new String[] { "a=1" }, null, "", null));
		assertEquals("a=1", cookiesSet().get(0));
	}

	@Test
	public void setCookiesAnswersFalseForAnEmptyUrlOrArray() {
		assertFalse(WebViewUtil.setCookies(context, "", new String[] { "a=1" }, null, "/", null));
		assertFalse(WebViewUtil.setCookies(context, null, new String[] { "a=1" }, null, "/", null));
		assertFalse(WebViewUtil.setCookies(context, URL, new String[0], null, "/", null));
		assertFalse(WebViewUtil.setCookies(context, URL, null, null, "/", null));
		// None of the four calls set a cookie.
		assertNull(WebViewUtil.getCookie2(URL));
		assertFalse(WebViewUtil.hasCookie(""));
	}

	@Test
	public void loadUrlLoadsThePageAndDestroyWebViewDetachesAndDestroysIt() {
		FrameLayout parent = new FrameLayout(context);
		WebView webView = new WebView(context);
		parent.addView(webView);

		// An empty url loads nothing.
		WebViewUtil.loadUrl(webView, "");
		assertNull(shadowOf(webView).getLastLoadedUrl());
		WebViewUtil.loadUrl(webView, URL);
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

		WebViewUtil.destroyWebView(webView);
		assertEquals(0, parent.getChildCount());
		assertTrue(shadowOf(webView).wasDestroyCalled());
		// A null WebView is accepted without an exception.
		WebViewUtil.destroyWebView(null);
	}
}
