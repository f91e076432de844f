/*
 * A TextView that always reports itself as focused, so a marquee-ellipsized line keeps scrolling
 * even while another view holds focus.
 */
package com.fentenix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	@ViewDebug.ExportedProperty(category = "focus")
	public boolean isFocused() {
		return true;
	}
}
