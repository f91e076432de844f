/*
 * Activity base that adds FLAG_ACTIVITY_NO_USER_ACTION to intents started through its two start
 * methods and reports resume and user-leave events to StatAgent.
 */
package com.fentenix.ui;

import android.app.Activity;
import android.content.Intent;

import com.fentenix.stats.agent.StatAgent;

public class FenteNixBaseActivity extends Activity {
	
	@Override
	public void startActivity(Intent intent) {
		// With this flag Android skips onUserLeaveHint when this activity launches another, so
		// StatAgent.onUserLeave fires only when the user leaves by their own action.
		int fl = intent.getFlags();
		intent.setFlags(fl | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		super.startActivity(intent);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		int fl = intent.getFlags();
		intent.setFlags(fl | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		super.startActivityForResult(intent, requestCode);
	}

	 
	@Override
	protected void onResume() {
		super.onResume();
		StatAgent.onResume();
	}
	

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		StatAgent.onUserLeave();
	}
}
