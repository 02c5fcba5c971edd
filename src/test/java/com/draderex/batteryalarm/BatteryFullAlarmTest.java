/*
 * Checks the battery-full alarm end to end: BService watches battery broadcasts and starts
 * ShowDialog only when the battery is at 100 and a charger is plugged. ShowDialog then loops the
 * chosen ringtone at full media volume under a wake lock until its button stops it. Each
 * MediaPlayer the code creates is captured so its state can be inspected.
 */
package com.draderex.batteryalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BatteryFullAlarmTest {

	private static final String RINGTONE = "content://media/internal/audio/media/7";
	private final Application app = RuntimeEnvironment.getApplication();
	private MediaPlayer player;

	@Before
	public void setUp() {
		// Registers the ringtone URI as 5000 ms of media, which the shadow player needs before it
		// can prepare that source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RINGTONE), new ShadowMediaPlayer.MediaInfo(5000, 0));
		// Keeps the most recently created player, so each test sees the one the alarm made.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_ringtone", RINGTONE).commit();
	}

	@Test
	public void watchOpensAlarmOnlyWhilePluggedAtFull() {
		// Set before the service exists, so the sticky state it receives on registering is 99 and
		// plugged, which raises no alarm.
		Battery.set(99, BatteryManager.BATTERY_PLUGGED_AC);
		ServiceController<BService> service = Robolectric.buildService(BService.class).create();
		// Full but unplugged: no alarm.
		Battery.set(100, 0);
		assertNull(shadowOf(app).getNextStartedActivity());

		Battery.set(100, BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals(ShowDialog.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// After destroy the receiver is unregistered, so the same full, plugged broadcast starts
		// nothing.
		service.destroy();
		Battery.set(100, BatteryManager.BATTERY_PLUGGED_AC);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void alarmLoopsRingtoneUntilDialogOk() {
		ShowDialog alarm = Robolectric.buildActivity(ShowDialog.class).setup().get();

		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Battery Full", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog button's handler is posted to the main looper, so it runs only on idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(player.isPlaying());
		assertFalse(alarm.stopRequested);
		assertTrue(alarm.isFinishing());
	}

	@Test
	public void rotatedAlarmReleasesTheOldSound() {
		ActivityController<ShowDialog> controller = Robolectric.buildActivity(ShowDialog.class).setup();
		MediaPlayer first = player;
		// recreate destroys this ShowDialog and builds a new one, as a rotation does; END means
		// the first player was released.
		controller.recreate();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(player.isPlaying());
	}

	@Test
	public void stopButtonClosesAndSoundOffPlaysNothing() {
		// With sound off, a player is still created but never started.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_sound", false).commit();
		ShowDialog alarm = Robolectric.buildActivity(ShowDialog.class).setup().get();
		assertFalse(player.isPlaying());

		// The stop button still stops that player and finishes the activity.
		alarm.okButton.performClick();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
		assertTrue(alarm.isFinishing());
	}
}
