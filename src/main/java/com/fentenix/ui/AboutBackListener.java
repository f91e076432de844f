package com.fentenix.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Back on the about page: takes the page out of the view it was added to.
 */
public class AboutBackListener implements View.OnClickListener {

	private final AboutView aboutView;

	public AboutBackListener(AboutView aboutView) {
		this.aboutView = aboutView;
	}

	@Override
	public void onClick(View v) {
		// Only a ViewGroup parent is asked to remove the page; with no parent the click does
		// nothing.
		if (aboutView.getParent() instanceof ViewGroup) {
			((ViewGroup) aboutView.getParent()).removeView(aboutView);
		}
	}
}
