/*
 * Checks that a fresh marquee view reports isFocused as true even though hasFocus is false.
 */
package com.fentenix.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarqueeTextViewTest {

	@Test
	public void countsAsFocusedWithoutHavingFocus() {
		MarqueeTextView view = new MarqueeTextView(RuntimeEnvironment.getApplication());
		assertFalse(view.hasFocus());
		assertTrue(view.isFocused());
	}
}
