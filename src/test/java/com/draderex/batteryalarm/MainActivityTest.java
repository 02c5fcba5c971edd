/*
 * Checks MainActivity, the older main screen. It shows the battery level, charging state and
 * charger icon from every battery broadcast, and starts and stops BService and CService from its
 * two toggles. It also opens Settings and offers share and store entries in its options menu.
 */
package com.draderex.batteryalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets broadcasts queued during setup, including the sticky battery state, reach the
		// screen before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void batteryScreenShowsEachBroadcast() {
		// Set before launch: the screen gets this state from the sticky broadcast when it
		// registers.
		Battery.set(57, BatteryManager.BATTERY_PLUGGED_AC);
		MainActivity activity = launch();

		assertEquals("57%", activity.batteryLevelText.getText().toString());
		assertEquals("Charging", activity.chargingStateText.getText().toString());
		assertEquals("Connected", activity.chargerConnectedText.getText().toString());
		assertEquals(R.drawable.tick, shadowOf(activity.chargerImage.getDrawable()).getCreatedFromResId());

		// A later broadcast updates every field again; plug state 0 reads as Discharging and
		// Disconnected, with the error icon.
		Battery.set(56, 0);
		assertEquals("56%", activity.batteryLevelText.getText().toString());
		assertEquals("Discharging", activity.chargingStateText.getText().toString());
		assertEquals("Disconnected", activity.chargerConnectedText.getText().toString());
		assertEquals(R.drawable.error, shadowOf(activity.chargerImage.getDrawable()).getCreatedFromResId());

		activity.settingsLayout.performClick();
		assertEquals(Settings.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void switchesStartAndStopServices() {
		Context app = RuntimeEnvironment.getApplication();
		MainActivity activity = launch();

		// Each toggle click flips its service: the first starts BService, the second stops it.
		activity.batteryFullToggle.performClick();
		assertEquals(BService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		activity.batteryFullToggle.performClick();
		assertEquals(BService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());

		// With no password saved, the toggle turns itself back off and a toast asks for one.
		activity.theftToggle.performClick();
		assertFalse(activity.theftToggle.isChecked());
		assertEquals("Set Password in settings", ShadowToast.getTextOfLatestToast());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_password", "1234").commit();
		// A USB charger counts as plugged too; the theft toggle then starts CService and sets
		// pref_showdialog.
		Battery.set(80, BatteryManager.BATTERY_PLUGGED_USB);
		activity.theftToggle.performClick();
		assertEquals(CService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_showdialog", false));
		activity.theftToggle.performClick();
		assertEquals(CService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void optionsMenuSharesAndOpensAllApps() {
		MainActivity activity = launch();

		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_share));
		// The menu starts a chooser whose EXTRA_INTENT holds the actual share intent.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("BatteryFull Alarm", share.getStringExtra(Intent.EXTRA_SUBJECT));

		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_allapps));
		assertEquals("market://search?q=pub:Example+Apps",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
