/*
 * Checks that startActivity and startActivityForResult on the base activity both add
 * FLAG_ACTIVITY_NO_USER_ACTION to the intent while keeping the flags the caller set.
 */
package com.fentenix.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FenteNixBaseActivityTest {

	/**
	 * Two flags the caller sets; they must come back unchanged next to the added one.
	 */
	private static final int OWN = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;

	@Test
	public void startedIntentsGetNoUserActionAndKeepTheirOwnFlags() {
		FenteNixBaseActivity activity = Robolectric.buildActivity(FenteNixBaseActivity.class).setup().get();

		activity.startActivity(new Intent(Intent.ACTION_VIEW).setFlags(OWN));
		// getNextStartedActivity takes each intent off the queue, so the second check sees the
		// second intent.
		assertEquals(OWN | Intent.FLAG_ACTIVITY_NO_USER_ACTION, shadowOf(activity).getNextStartedActivity().getFlags());

		activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setFlags(OWN), 7);
		assertEquals(OWN | Intent.FLAG_ACTIVITY_NO_USER_ACTION, shadowOf(activity).getNextStartedActivity().getFlags());
	}

}
