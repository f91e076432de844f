package com.fentenix.oneclickpay;

import android.view.View;

/**
 * Empties the field its clear button belongs to.
 */
class PhoneClearClickListener implements View.OnClickListener {

	private final BaseUnbindCardActivity activity;

	PhoneClearClickListener(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// phoneEdit is read at click time, so the activity must have set it by then.
		activity.phoneEdit.setText("");
	}
}
