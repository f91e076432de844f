/*
 * Checks the about view placed in a bare activity: it shows the version string and the about
 * title, and its back button removes it from its parent.
 */
package com.fentenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tenone.iKnow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutViewTest {

	@Test
	public void showsVersionAndTitleAndBackTakesItOutOfItsParent() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout parent = new FrameLayout(activity);
		activity.setContentView(parent);
		AboutView about = new AboutView(activity);
		// Added to a parent so the back button has something to remove it from.
		parent.addView(about);

		assertEquals("examplepay3.2.75", ((TextView) about.findViewById(R.id.tv_version_aipay)).getText().toString());
		assertEquals(activity.getString(R.string.aipay_about),
				((TextView) about.findViewById(R.id.tv_title_aipay)).getText().toString());

		// After the click the parent has no children and the view has no parent, so it is
		// detached, not just hidden.
		about.findViewById(R.id.btn_back_aipay).performClick();
		assertEquals(0, parent.getChildCount());
		assertNull(about.getParent());
	}
}
