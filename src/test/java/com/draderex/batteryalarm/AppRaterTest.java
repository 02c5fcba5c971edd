/*
 * Drives NewMainActivity's rating prompt by seeding the "apprater" preferences with an earlier
 * launch count and first-launch time, launching the activity, then pressing buttons in the dialog
 * it shows. Each launch adds one to the count: a third launch, or a fourth only half a day after
 * the first, shows nothing, while a fourth launch two days on shows the prompt.
 */
package com.draderex.batteryalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences rater = app.getSharedPreferences("apprater", Context.MODE_PRIVATE);

	/** Launches NewMainActivity after the given earlier launches, the first that many ms ago. */
	private ViewGroup promptAfter(long launches, long firstLaunchAgo) {
		rater.edit().putLong("launch_count", launches)
				.putLong("date_firstlaunch", System.currentTimeMillis() - firstLaunchAgo).commit();
		Robolectric.buildActivity(NewMainActivity.class).setup();
		// getLatestDialog can still return a dialog from an earlier launch, so only a dialog that
		// is showing counts as a prompt.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		assertEquals("Rate BatteryAlarm", shadowOf(dialog).getTitle().toString());
		// The buttons are children of the dialog layout's root: index 1 rates, 2 reminds later, 3
		// stops asking.
		return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void promptWaitsForFourthLaunchAndADay() {
		assertNull(promptAfter(2, 2 * DAY));
		assertNull(promptAfter(3, DAY / 2));
	}

	@Test
	public void buttonsRateRemindOrStopAsking() {
		promptAfter(3, 2 * DAY).getChildAt(1).performClick();
		assertEquals("market://details?id=com.draderex.bfa", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(rater.getBoolean("dontshowagain", false));

		// Clears the dontshowagain flag set by the rate button; without this no later prompt would
		// appear.
		rater.edit().clear().commit();
		promptAfter(3, 2 * DAY).getChildAt(2).performClick();
		assertEquals(0, rater.getLong("launch_count", -1));
		assertEquals(0, rater.getLong("date_firstlaunch", -1));
		assertFalse(rater.getBoolean("dontshowagain", false));

		promptAfter(3, 2 * DAY).getChildAt(3).performClick();
		assertTrue(rater.getBoolean("dontshowagain", false));
		assertNull(shadowOf(app).getNextStartedActivity());
		// Once asking has stopped, even a tenth launch two days on shows nothing.
		assertNull(promptAfter(9, 2 * DAY));
	}
}
