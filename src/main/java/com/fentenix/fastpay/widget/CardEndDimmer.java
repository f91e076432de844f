package com.fentenix.fastpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small dialog to type the 3-digit CVV2 printed at the back of the card; its OK puts the digits
 * into the bound view and tells the listener.
 */
public class CardEndDimmer extends Dialog {

	/** Told when the digits are put into the bound view. */
	public interface OnInputListener {
		void onInput(String cvv2);
	}

	private final EditText input;
	private TextView target;
	private OnInputListener listener;

	/**
	 * The hint shows while the input is empty.
	 */
	public CardEndDimmer(Context context, String hint) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(context);
		input.setHint(hint);
		// Number class with the password variation: a digit keyboard, and the digits are masked.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// At most 3 characters; OK still accepts fewer, even none.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		root.addView(input);
		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
		root.addView(ok);
		setContentView(root);
	}

	public void bind(TextView view) {
		this.target = view;
	}

	public void setListener(OnInputListener listener) {
		this.listener = listener;
	}

	/** Shows the dialog with the bound view's digits. */
	@Override
	public void show() {
		// Starts from what the bound view holds, so reopening edits the current digits; bind must
		// come first, or target is null.
		input.setText(target.getText());
		super.show();
	}

	private void done() {
		String cvv2 = input.getText().toString();
		// OK writes even an empty input back into the bound view.
		target.setText(cvv2);
		if (listener != null)
			listener.onInput(cvv2);
		// The listener is told before the dialog closes.
		dismiss();
	}
}
