package com.yeepay.safekeyboard;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for the safe keyboard (the keyboard library is not available): a dialog with a digit
 * pad. The typed digits show as asterisks; OK hands the password and its length to the listener
 * set with {@link #a(d)} and closes the dialog.
 */
public class c extends Dialog implements View.OnClickListener {

	private static final String DELETE = "\u2190";
	private static final String OK = "OK";

	private final StringBuilder password = new StringBuilder();
	private final TextView shown;
	private d listener;

	/** hasPassword: a password was typed before; the pad always starts empty, for a new one. */
	public c(Context context, boolean hasPassword) {
		super(context);
		setTitle(hasPassword ? "\u91cd\u65b0\u8f93\u5165\u5bc6\u7801" : "\u8f93\u5165\u5bc6\u7801");
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		shown = new TextView(context);
		shown.setTextSize(24);
		root.addView(shown);
		GridLayout pad = new GridLayout(context);
		pad.setColumnCount(3);
		String[] keys = { "1", "2", "3", "4", "5", "6", "7", "8", "9", DELETE, "0", OK };
		for (String key : keys) {
			Button button = new Button(context);
			button.setText(key);
			button.setOnClickListener(this);
			pad.addView(button);
		}
		root.addView(pad);
		setContentView(root);
	}

	/** Sets the listener that OK hands the password to. */
	public void a(d listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		String key = ((Button) v).getText().toString();
		if (OK.equals(key)) {
			if (listener != null)
				listener.a(password.toString(), password.length());
			dismiss();
			return;
		}
		if (DELETE.equals(key)) {
			if (password.length() > 0)
				password.deleteCharAt(password.length() - 1);
		} else {
			password.append(key);
		}
		StringBuilder stars = new StringBuilder();
		for (int i = 0; i < password.length(); i++)
			stars.append('*');
		shown.setText(stars);
	}
}
