/*
 * Gives the base unbind-card screen a controller wired to this activity's handler. The handler
 * field is declared first, so it is already set when the controller is built.
 */
package com.fentenix.oneclickpay;

import android.os.Handler;

public class SmsVerifyUnbindCardActivity extends BaseUnbindCardActivity {
	private Handler unbindHandler = new SmsVerifyUnbindHandler(this);
	SmsVerifyUnbindController unbindController = new SmsVerifyUnbindController(this, this.unbindHandler);

	@Override
	protected final PayParams createPayController() {
		return this.unbindController;
	}
}
