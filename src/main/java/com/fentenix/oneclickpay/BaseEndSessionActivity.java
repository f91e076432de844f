package com.fentenix.oneclickpay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.fentenix.ui.FenteNixBaseActivity;

/**
 * A screen of a one-click payment: back asks whether to leave the payment, and the payment's
 * answer ends the screen with its result. Subclasses report the back steps through the three hooks.
 */
public class BaseEndSessionActivity extends FenteNixBaseActivity {

	/** Result code of a payment that failed; a paid one ends with RESULT_OK, a left one with RESULT_CANCELED. */
	public static final int RESULT_PAY_FAILED = RESULT_FIRST_USER;

	/** Result extra: true when the order is paid. */
	public static final String EXTRA_PAID = "paid";

	@Override
	public void onBackPressed() {
		// The hook runs before the question appears; super is never called, so back alone never
		// leaves.
		onBackClicked();
		// Not cancelable: only the two buttons close it, so one of the two exit hooks always runs.
		new AlertDialog.Builder(this)
				.setMessage("\u786e\u5b9a\u8981\u653e\u5f03\u672c\u6b21\u652f\u4ed8\u5417\uff1f")
				.setCancelable(false)
				.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Leaving sets no result, so the caller gets RESULT_CANCELED.
						onExitConfirmed();
						finish();
					}
				})
				.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onExitCanceled();
					}
				})
				.show();
	}

	/** Back was pressed; the question whether to leave follows. */
	public void onBackClicked() {
	}

	/** The user chose to leave; the screen finishes next. */
	public void onExitConfirmed() {
	}

	/** The user chose to stay. */
	public void onExitCanceled() {
	}

	/** Ends the screen with the payment's result. */
	final void endSession(boolean paid) {
		// A failed payment ends with RESULT_FIRST_USER, apart from a left one's RESULT_CANCELED;
		// the paid extra matches the code.
		setResult(paid ? RESULT_OK : RESULT_PAY_FAILED, new Intent().putExtra(EXTRA_PAID, paid));
		finish();
	}
}
