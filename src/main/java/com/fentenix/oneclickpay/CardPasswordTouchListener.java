package com.fentenix.oneclickpay;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the card password field opens the safe keyboard instead of the system one.
 */
class CardPasswordTouchListener implements View.OnTouchListener {

	private final BaseUnbindCardActivity activity;

	CardPasswordTouchListener(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only when the finger lifts, so one tap opens the keyboard once.
		if (event.getAction() == MotionEvent.ACTION_UP)
			BaseUnbindCardActivity.showSafeKeyboard(activity);
		// Every touch is consumed, so the field itself never handles it and the system keyboard
		// does not open.
		return true;
	}
}
