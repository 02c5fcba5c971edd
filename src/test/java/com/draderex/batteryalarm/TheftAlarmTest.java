/*
 * Checks the theft alarm. CService arms when a charger is connected and starts ShowCDialog once
 * when the charger is then pulled. ShowCDialog loops a horn sound, keeps the volume-down key and
 * stops only for the saved password, posting a notification while paused. ShowCDialogforMain takes
 * the password from that notification and ends the process, and the boot receiver restarts
 * CService only when the alarm was left on.
 */
package com.draderex.batteryalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import java.io.IOException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TheftAlarmTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void setUp() throws IOException {
		// The sound is known only where it starts inside the package, not at the package's byte 0.
		DataSource.setFileDescriptorTransform((fd, offset) -> "air_horn.mp3 at " + offset);
		// openFd gives a slice of the package; that slice is registered by descriptor, start
		// offset and length as 3000 ms of media, and try-with-resources then closes this
		// descriptor.
		try (AssetFileDescriptor sound = app.getAssets().openFd("air_horn.mp3")) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getFileDescriptor(), sound.getStartOffset(), sound.getLength()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		}
		// Every test runs with 1234 as the saved password.
		prefs.edit().putString("pref_password", "1234").commit();
	}

	@Test
	public void watchAlarmsOnceOnUnplugAfterArming() {
		// Unplugged when the service starts: nothing is armed and no alarm opens.
		Battery.set(60, 0);
		Robolectric.buildService(CService.class).create();
		assertNull(shadowOf(app).getNextStartedActivity());

		// Plugging in arms the alarm by setting pref_showdialog, without opening anything.
		Battery.set(60, BatteryManager.BATTERY_PLUGGED_AC);
		assertTrue(prefs.getBoolean("pref_showdialog", false));
		assertNull(shadowOf(app).getNextStartedActivity());

		Battery.set(60, 0);
		assertEquals(ShowCDialog.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// A further unplugged broadcast raises no second alarm.
		Battery.set(59, 0);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void alarmSoundsUntilRightPasswordAndNotifiesWhenLeft() {
		ActivityController<ShowCDialog> controller = Robolectric.buildActivity(ShowCDialog.class).setup();
		ShowCDialog alarm = controller.get();
		// Runs work posted during setup before the player is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alarm.player.isPlaying());
		assertTrue(alarm.player.isLooping());
		// Returning true consumes volume down, so that key cannot lower the alarm.
		assertTrue(alarm.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));

		alarm.passwordInput.setText("999");
		alarm.okButton.performClick();
		assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
		assertTrue(alarm.player.isPlaying());

		// While paused, a notification titled Theft Alarm points back to ShowCDialogforMain;
		// resuming continues the same alarm.
		controller.pause();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(ShowCDialog.notificationId);
		assertEquals("Theft Alarm", shadowOf(notification).getContentTitle().toString());
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ShowCDialogforMain.class.getName(), opens.getComponent().getClassName());
		controller.resume();

		// Set beforehand, so the test can see the right password clear it.
		prefs.edit().putBoolean("pref_showdialog", true).commit();
		alarm.passwordInput.setText("1234");
		alarm.okButton.performClick();
		assertFalse(alarm.player.isPlaying());
		assertFalse(prefs.getBoolean("pref_showdialog", true));
		assertTrue(alarm.isFinishing());
		// Destroying the finished alarm cancels its notification.
		controller.pause().stop().destroy();
		assertNull(shadowOf(manager).getNotification(ShowCDialog.notificationId));
	}

	@Test
	public void passwordScreenFromNotificationEndsTheApp() {
		ShowCDialogforMain screen = Robolectric.buildActivity(ShowCDialogforMain.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// A wrong password shows a toast and leaves the process running.
		screen.passwordInput.setText("1");
		screen.okButton.performClick();
		assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		prefs.edit().putBoolean("pref_showdialog", true).commit();
		screen.passwordInput.setText("1234");
		// The right password clears pref_showdialog and kills the app's own process.
		screen.okButton.performClick();
		assertFalse(prefs.getBoolean("pref_showdialog", true));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void bootStartsTheftWatchOnlyWhenOn() {
		// The boot receiver reports pref_theftalarm in a toast and starts CService only when it is
		// true.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("lockstatus: false", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());

		prefs.edit().putBoolean("pref_theftalarm", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("lockstatus: true", ShadowToast.getTextOfLatestToast());
		assertEquals(CService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
