package com.fentenix.oneclickpay;

import android.text.Editable;

/**
 * Takes the name error tip away and refreshes the pay button when the name changes.
 */
class OwnerNameTextWatcher extends FormTextWatcher {

	OwnerNameTextWatcher(BaseUnbindCardActivity activity) {
		super(activity);
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.ownerNameErrTip.setVisibility(8);
		activity.ownerNameEdit.setSelected(false);
		super.afterTextChanged(s);
	}
}
