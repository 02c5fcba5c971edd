/*
 * Checks NewMainActivity, the main screen. Its two toggles start and stop BService and CService
 * and show ON in green or OFF in red, and the theft toggle needs a saved password. Each launch
 * counts toward the rating prompt. Its buttons and menu open settings, help, the buy dialog,
 * sharing and the store, and exit.
 */
package com.draderex.batteryalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

	private NewMainActivity launch() {
		return Robolectric.buildActivity(NewMainActivity.class).setup().get();
	}

	@Test
	public void mainScreenFollowsRunningServicesAndCountsLaunch() {
		Context app = RuntimeEnvironment.getApplication();
		// Reports BService as running to ActivityManager; the screen then shows the battery toggle
		// on at launch, while the theft toggle, whose service is absent, stays off.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, BService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));

		NewMainActivity activity = launch();

		assertTrue(activity.batteryFullToggle.isChecked());
		assertEquals("Status: ON", activity.batteryStatusText.getText().toString());
		assertEquals(Color.GREEN, activity.batteryStatusText.getCurrentTextColor());
		assertFalse(activity.theftToggle.isChecked());
		assertEquals("Status: OFF", activity.theftStatusText.getText().toString());
		assertEquals(Color.RED, activity.theftStatusText.getCurrentTextColor());
		// Each launch adds one to launch_count in the apprater preferences, the count AppRaterTest
		// seeds.
		assertEquals(1, app.getSharedPreferences("apprater", Context.MODE_PRIVATE).getLong("launch_count", 0));
	}

	@Test
	public void batteryFullSwitchStartsAndStopsBService() {
		NewMainActivity activity = launch();

		// Turning the switch on starts BService and updates the status line at once; turning it
		// off stops the service and reverts the line.
		activity.batteryFullToggle.performClick();
		assertEquals(BService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertEquals("Status: ON", activity.batteryStatusText.getText().toString());
		assertEquals(Color.GREEN, activity.batteryStatusText.getCurrentTextColor());

		activity.batteryFullToggle.performClick();
		assertEquals(BService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		assertEquals("Status: OFF", activity.batteryStatusText.getText().toString());
		assertEquals(Color.RED, activity.batteryStatusText.getCurrentTextColor());
	}

	@Test
	public void theftSwitchNeedsPasswordAndArmsWhilePlugged() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		NewMainActivity activity = launch();
		// Without pref_password the click is undone: the switch stays off, a toast asks for a
		// password and no service starts.
		activity.theftToggle.performClick();
		assertFalse(activity.theftToggle.isChecked());
		assertEquals("Set Password in settings", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedService());

		prefs.edit().putString("pref_password", "1234").commit();
		// Once plugged in with a password set, arming starts CService and sets both
		// pref_showdialog and pref_theftalarm; the boot receiver in TheftAlarmTest reads
		// pref_theftalarm.
		Battery.set(50, BatteryManager.BATTERY_PLUGGED_AC);
		activity.theftToggle.performClick();
		assertEquals(CService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertTrue(prefs.getBoolean("pref_showdialog", false));
		assertTrue(prefs.getBoolean("pref_theftalarm", false));
		assertEquals("Status: ON", activity.theftStatusText.getText().toString());

		// Disarming stops CService and clears pref_theftalarm.
		activity.theftToggle.performClick();
		assertEquals(CService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		assertFalse(prefs.getBoolean("pref_theftalarm", true));
		assertEquals("Status: OFF", activity.theftStatusText.getText().toString());
	}

	@Test
	public void buttonsOpenSettingsHelpBuyDialogAndExit() {
		NewMainActivity activity = launch();

		activity.settingsButton.performClick();
		assertEquals(Settings.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.helpButton.performClick();
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("How to use?", shadowOf(help).getTitle().toString());
		// Dialog buttons post their handler to the main looper, so idle() is needed before the
		// dialog shows as dismissed.
		help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(help.isShowing());

		// rateButton opens the buy dialog, not a rating; its positive button opens the same store
		// search as BuyNowListener.
		activity.rateButton.performClick();
		AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Remove Ads?", shadowOf(buy).getTitle().toString());
		buy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://search?q=pub:Sample+Apps", store.getDataString());

		activity.rateButton.performClick();
		AlertDialog noThanks = ShadowAlertDialog.getLatestAlertDialog();
		// A fresh buy dialog is shown each time; its negative button closes it.
		noThanks.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(noThanks.isShowing());

		activity.exitButton.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void optionsMenuSharesOpensAllAppsAndExits() {
		NewMainActivity activity = launch();

		// Share wraps an ACTION_SEND intent in a chooser; the message text begins with a fixed
		// greeting.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_share));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey! I'm using BatteryAlarm."));

		// The menu's store entry uses the same publisher search as the buy dialog.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_allapps));
		assertEquals("market://search?q=pub:Sample+Apps",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// The menu's exit entry also finishes the activity.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_exit));
		assertTrue(activity.isFinishing());
	}
}
