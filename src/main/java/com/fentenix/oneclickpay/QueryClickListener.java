/*
 * Forwards a click to the waiting controller's query, which posts MSG_WAIT now and the paid result
 * later to the screen's handler.
 */
package com.fentenix.oneclickpay;

import android.view.View;

/**
 * Asks the server about CallWaitingActivity's order.
 */
class QueryClickListener implements View.OnClickListener {

	private final CallWaitingActivity activity;

	QueryClickListener(CallWaitingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.waitingController.query();
	}
}
