package com.fentenix.oneclickpay;

import android.view.View;

/**
 * Empties the field its clear button belongs to.
 */
class IdentifyClearClickListener implements View.OnClickListener {

	private final BaseUnbindCardActivity activity;

	IdentifyClearClickListener(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Goes through setText, so the field's text watchers run as they do for typed input.
		activity.identifyEdit.setText("");
	}
}
