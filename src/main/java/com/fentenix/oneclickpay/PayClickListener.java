/*
 * A click submits the payment through submitPay only when checkProtocolAgreed returns true;
 * otherwise the click does nothing here.
 */
package com.fentenix.oneclickpay;

import android.view.View;

/**
 * Pays once the protocol is agreed to.
 */
class PayClickListener implements View.OnClickListener {

	private final BaseUnbindCardActivity activity;

	PayClickListener(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (BaseUnbindCardActivity.checkProtocolAgreed(activity))
			BaseUnbindCardActivity.submitPay(activity);
	}
}
