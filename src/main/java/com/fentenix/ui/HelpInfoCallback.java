package com.fentenix.ui;

import com.fentenix.pay.mobile.protocol.model.FaqItem;

import java.util.List;

/**
 * Receives the help info the server answers for ServiceCenterView: its FAQ items fill the view's
 * list, all of them collapsed.
 */
public class HelpInfoCallback {

	private final ServiceCenterView view;

	public HelpInfoCallback(ServiceCenterView view) {
		this.view = view;
	}

	public void onHelpInfo(List<FaqItem> faqItems) {
		// Cleared first, so a null list leaves the view empty.
		view.items.clear();
		if (faqItems != null) {
			view.items.addAll(faqItems);
		}
		// Expanded bits are cleared so old positions don't open rows of the new list.
		view.expandedItems.clear();
		view.adapter = view.new FaqAdapter();
		view.listView.setAdapter(view.adapter);
	}
}
