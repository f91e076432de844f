package com.fentenix.fastpay.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

/**
 * Counts down on the get-code button once a code is sent: the button is disabled and shows the
 * seconds left, then gets its text back and is enabled again.
 */
public class SmsCodeTimer implements Runnable {

	/** Seconds before another code may be asked for. */
	public static final int SECONDS = 60;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Activity activity;
	private Button button;
	private CharSequence text;
	private int left;

	/**
	 * Must come before start; the button's current text is kept and restored when the countdown
	 * ends.
	 */
	public void bind(Activity activity, Button button) {
		this.activity = activity;
		this.button = button;
		this.text = button.getText();
	}

	/** Starts the countdown on the bound button. */
	public void start() {
		// A second start restarts at 60 instead of running two countdowns side by side.
		handler.removeCallbacks(this);
		left = SECONDS;
		button.setEnabled(false);
		show();
	}

	private void show() {
		// Shows 60, 59 and so on down to 1 with a fixed suffix; each show posts the next tick a
		// second later.
		button.setText(left + "\u79d2");
		handler.postDelayed(this, 1000L);
	}

	@Override
	public void run() {
		// Once the activity is finishing the ticks stop, and the button stays disabled.
		if (activity.isFinishing())
			return;
		left--;
		// At 0 the saved text comes back instead of a "0", so 60 ticks end the countdown.
		if (left > 0) {
			show();
		} else {
			button.setText(text);
			button.setEnabled(true);
		}
	}
}
