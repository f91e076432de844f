package com.fentenix.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Back on the service center: takes the page out of the view it was added to.
 */
public class ServiceCenterBackListener implements View.OnClickListener {

	private final ServiceCenterView serviceCenterView;

	public ServiceCenterBackListener(ServiceCenterView serviceCenterView) {
		this.serviceCenterView = serviceCenterView;
	}

	@Override
	public void onClick(View v) {
		// Removal is only asked of a ViewGroup parent; once removed, a second click finds no
		// parent and does nothing.
		if (serviceCenterView.getParent() instanceof ViewGroup) {
			((ViewGroup) serviceCenterView.getParent()).removeView(serviceCenterView);
		}
	}
}
