/*
 * Chains two list dialogs: the chosen month is carried into the year dialog, and only a year pick
 * writes both fields and the shown text. Closing the second dialog without a pick leaves the
 * form's expiry as it was.
 */
package com.fentenix.oneclickpay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.Calendar;

/**
 * Picks the card's expiry: a list of months, then a list of years from this one on; the form keeps
 * them in expireMonth ("08") and expireYear ("2025") and shows "08/25".
 */
class ValidateClickListener implements View.OnClickListener {

	private static final int YEARS = 20;

	private final BaseUnbindCardActivity activity;

	ValidateClickListener(BaseUnbindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Months are zero-padded so the stored month always has two digits: index 7 gives "08".
		final String[] months = new String[12];
		for (int i = 0; i < 12; i++)
			months[i] = String.format("%02d", i + 1);
		new AlertDialog.Builder(activity).setTitle("\u6708").setItems(months, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pickYear(months[which]);
			}
		}).show();
	}

	private void pickYear(final String month) {
		final String[] years = new String[YEARS];
		// The years are built on each click, so the list always starts at the current year Y and
		// runs to Y+19.
		int first = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = 0; i < YEARS; i++)
			years[i] = String.valueOf(first + i);
		new AlertDialog.Builder(activity).setTitle("\u5e74").setItems(years, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.expireMonth = month;
				activity.expireYear = years[which];
				// substring(2) keeps the last two digits of the four-digit year, which gives the
				// MM/YY text.
				activity.validateText.setText(month + "/" + years[which].substring(2));
			}
		}).show();
	}
}
