package run;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.web.WebViewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sets the login cookies for a page as the SDK's web pages do, then prints what the cookie store
 * holds for it. Run: mvn -q -B test -Dtest=CookieExample
 */
@RunWith(RobolectricTestRunner.class)
public class CookieExample {

	@Test
	public void run() {
		Context context = RuntimeEnvironment.getApplication();
		String url = "https://pay.example.com/account";

		// Printed first so the output shows what the store holds for the page before anything is
		// set.
		System.out.println("before: hasCookie=" + WebViewUtil.hasCookie(url) + " getCookie2=" + WebViewUtil.getCookie2(url));

		// The list ends with an empty entry; the printed return value shows whether setCookies
		// still reports success.
		boolean set = WebViewUtil.setCookies(context, url, new String[] { "uid=1001", "token=abc123", "" },
				"Fri, 01 Jan 2100 00:00:00 GMT", "/", "example.com");
		System.out.println("setCookies: " + set);
		System.out.println("after: hasCookie=" + WebViewUtil.hasCookie(url) + " getCookie2=" + WebViewUtil.getCookie2(url));

		// Clears the store for the whole context, so the last line shows whether the page's
		// cookies are gone.
		WebViewUtil.clearCookies(context);
		System.out.println("cleared: hasCookie=" + WebViewUtil.hasCookie(url) + " getCookie2=" + WebViewUtil.getCookie2(url));
	}
}
