package com.fentenix.ui;

import android.view.View;
import android.view.ViewParent;

/**
 * A click on a FAQ question: opens its answer when closed, closes it when open. The open items are
 * kept in the ServiceCenterView's expandedItems, which the adapter reads when it rebinds a row.
 */
public class FaqClickListener implements View.OnClickListener {

	private final ServiceCenterView.FaqAdapter adapter;

	private final ServiceCenterView.ViewHolder holder;

	private final int pos;

	public FaqClickListener(ServiceCenterView.FaqAdapter adapter, ServiceCenterView.ViewHolder holder, int pos) {
		this.adapter = adapter;
		this.holder = holder;
		this.pos = pos;
	}

	@Override
	public void onClick(View v) {
		ViewParent parent = v.getParent();
		// Walks up to the enclosing ServiceCenterView, which holds the expanded set; if none is
		// found the click does nothing.
		while (parent != null && !(parent instanceof ServiceCenterView)) {
			parent = parent.getParent();
		}
		if (parent == null) {
			return;
		}
		ServiceCenterView view = (ServiceCenterView) parent;
		// pos is fixed at creation; the row is shown at once, and notifyDataSetChanged lets
		// recycled rows redraw from the set.
		view.expandedItems.flip(pos);
		holder.answerLayout.setVisibility(view.expandedItems.get(pos) ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}
}
