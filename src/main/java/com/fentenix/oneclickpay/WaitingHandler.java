package com.fentenix.oneclickpay;

/**
 * CallWaitingActivity's handler: like UnbindHandler, the progress dialog while the query waits,
 * and the answer ends the screen with its result.
 */
class WaitingHandler extends UnbindHandler {

	/**
	 * No overrides; UnbindHandler handles MSG_WAIT and MSG_RESULT for the query.
	 */
	WaitingHandler(CallWaitingActivity activity) {
		super(activity);
	}
}
