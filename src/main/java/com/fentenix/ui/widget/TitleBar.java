/*
 * Looks up the title text and the back button once, by resource names resolved at runtime through
 * ResourceHelper. After that it only sets the title and the back click listener on them.
 */
package com.fentenix.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fentenix.fastpay.util.ResourceHelper;

/**
 * Drives the title-bar view (layout aipay_title_bar) a screen includes: its title and back button.
 */
public class TitleBar {

	private final TextView titleText;

	private final View backButton;

	public TitleBar(Context context, View bar) {
		// The ids are resolved by name, so the included bar's layout must define both
		// tv_title_aipay and btn_back_aipay.
		titleText = (TextView) bar.findViewById(ResourceHelper.getId(context, "tv_title_aipay"));
		backButton = bar.findViewById(ResourceHelper.getId(context, "btn_back_aipay"));
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setOnBackListener(View.OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}
}
