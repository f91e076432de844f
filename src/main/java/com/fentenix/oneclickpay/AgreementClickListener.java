/*
 * Shows a dialog titled with the clicked view's text, with the host app's agreement_text string as
 * its message. Its OK button only closes the dialog. The clicked view must be a TextView, or the
 * cast fails.
 */
package com.fentenix.oneclickpay;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fentenix.fastpay.util.ResourceHelper;

/**
 * Shows the agreement named by the clicked text.
 */
class AgreementClickListener implements View.OnClickListener {

	private final BaseUnbindCardActivity activity;

	AgreementClickListener(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity)
				.setTitle(((TextView) v).getText())
				.setMessage(ResourceHelper.getString(activity, "agreement_text"))
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
