package com.fentenix.oneclickpay;

import android.os.Handler;

public class SmsVerifyUnbindCardActivity extends BaseUnbindCardActivity {
	private Handler unbindHandler = new UnbindHandler2(this);
	UnbindController2 unbindController = new UnbindController2(this, this.unbindHandler);

	@Override
	protected final PayParams createPayController() {
		return this.unbindController;
	}
}
