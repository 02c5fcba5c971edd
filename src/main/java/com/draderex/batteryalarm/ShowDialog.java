/*
 * Plays the chosen ringtone in a loop and shows a Battery Full dialog that cannot be cancelled.
 * The layout's OK button and the dialog's OK button both get a listener holding the same
 * MediaPlayer. The wake lock and the player created in onCreate are released in onDestroy.
 */
package com.draderex.batteryalarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.google.ads.AdView;

import java.io.IOException;

public class ShowDialog extends Activity {

	public static boolean soundEnabled;
	public static String ringtone;
	PowerManager.WakeLock wakeLock;
	MediaPlayer player;
	Button okButton;
	public boolean stopRequested = true;
	public static Uri ringtoneUri;

	public void loadSettings() {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Sound defaults to on when unset.
		soundEnabled = prefs.getBoolean("pref_sound", true);
		ringtone = prefs.getString("pref_ringtone", "");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_dialog);
		loadSettings();
		okButton = (Button) findViewById(R.id.button1);
		
		AdView ad = (AdView) findViewById(R.id.ad);

		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Sets the music stream to its maximum without showing any volume UI, since the flags are
		// 0.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		wakeLock.acquire();
		ringtoneUri = Uri.parse(ringtone);
		// The player is created even if loading fails, so onDestroy can always release it.
		player = new MediaPlayer();
		try {

			player.setDataSource(this, ringtoneUri);
			player.prepare();
		

		} catch (IllegalArgumentException e) {
			// Failures are printed and ignored, so the activity carries on with an unprepared
			// player.
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Playback starts only when sound is enabled, and looping repeats it until the player is
		// stopped or released.
		if (soundEnabled) {
			player.setLooping(true);
			player.start();
		}
		
		okButton.setOnClickListener(new StopAlarmClickListener(this,player));


		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Battery Full");
		builder.setMessage("Unplug the charger now.");

		/* Set all the necessary buttons onto the dialog */
		builder.setCancelable(false);
		

		// Because cancelling is disabled, the back key and outside touches cannot close the
		// dialog, so this button is the dialog's own way out.
		builder.setPositiveButton("OK", new DismissAlarmListener(this,player));
		builder.show();

	}

	
	@Override
	public void onDestroy() {
		wakeLock.release();
		player.release();
		super.onDestroy();
	}

	
}
