/*
 * Builds a full-size About screen from a layout that ResourceHelper finds by name. It fills in the
 * version label and wires a title bar whose back action goes to an AboutBackListener holding this
 * view.
 */
package com.fentenix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.fastpay.util.ResourceHelper;
import com.fentenix.ui.widget.TitleBar;

public class AboutView extends LinearLayout {
	
	public AboutView(Context context) {
		this(context, null);
	}
	
	public AboutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		// The layout is inflated straight into this LinearLayout, so its views become children
		// here and the findViewById calls below can reach them.
		LayoutInflater.from(context).inflate(ResourceHelper.getLayout(context, "aipay_about_layout"), this);
		TextView version = (TextView)findViewById(ResourceHelper.getId(context, "tv_version_aipay"));
		version.setText("examplepay3.2.75");
		TitleBar titleBar = new TitleBar(context, findViewById(ResourceHelper.getId(context, "v_title_aipay")));
		titleBar.setOnBackListener(new AboutBackListener(this));
		titleBar.setTitle(ResourceHelper.getString(context, "aipay_about"));
	}
}
