/*
 * Checks that the cancel result's JSON reports errno -1 with an errmsg text and carries no
 * error_code key.
 */
package com.qihoo.gamecenter.sdk.login.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginResultsTest {

	@Test
	public void cancelJsonUsesTheErrnoForm() throws Exception {
		JSONObject json = new JSONObject(LoginResults.CancelResult.cancelJson);
		assertEquals(-1, json.getInt("errno"));
		assertEquals("登录取消", json.getString("errmsg"));
		assertFalse(json.has("error_code"));
	}
}
