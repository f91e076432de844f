package com.fentenix.oneclickpay;

import android.text.Editable;
import android.view.View;

/**
 * Takes the name error tip away and refreshes the pay button when the name changes.
 */
class OwnerNameTextWatcher extends FormTextWatcher {

	OwnerNameTextWatcher(BaseUnbindCardActivity activity) {
		super(activity);
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.ownerNameErrTip.setVisibility(View.GONE);
		// Deselecting the field drops its error look.
		activity.ownerNameEdit.setSelected(false);
		super.afterTextChanged(s);
	}
}
