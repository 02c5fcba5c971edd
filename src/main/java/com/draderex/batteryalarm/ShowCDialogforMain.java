/*
 * Shows the same password layout as ShowCDialog, but posts a MainAlarmPlayerTask and gives the OK
 * button a PasswordKillListener. onCreate raises the music stream to full volume, takes a full
 * wake lock that onDestroy releases, and loads the sound, ringtone and password settings into
 * static fields. Every pause posts a notification that reopens this activity. There is no
 * dismissed check, and the notification is not cancelled on destroy.
 */
package com.draderex.batteryalarm;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.google.ads.AdView;

public class ShowCDialogforMain extends Activity {

	public static boolean soundEnabled;
	public static String ringtone, password;
	PowerManager.WakeLock wakeLock;
	MediaPlayer player;
	Button okButton;
	EditText passwordInput;

	private Handler handler = new Handler();
	public boolean stopRequested = true;

	/**
	 * Set in onCreate so this instance can be reached statically.
	 */
	static ShowCDialogforMain instance;
	/**
	 * Assigned only by showNotification, so it is null until the first pause.
	 */
	static NotificationManager notificationManager;

	private static void showNotification(Context context) {
		// The notification targets this same class. With CLEAR_TOP and SINGLE_TOP, a running
		// instance is brought forward rather than duplicated.
		Intent mainIntent = new Intent(context, ShowCDialogforMain.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				mainIntent, 0);
		// notification that reopens this password dialog
		NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.siren_on)
				.setContentTitle("Theft Alarm").setContentIntent(contentIntent)
				.setTicker("Enter password to stop the alarm")
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
				.setContentText("Tap to enter password").setAutoCancel(true);
		// Send the notification.
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 0 is reused, so each pause replaces the previous notification. Because it differs
		// from ShowCDialog's id, both notifications can be shown at once.
		notificationManager.notify(0, nBuilder.getNotification());

	}

	final void saveBoolean(String itemname, Boolean status) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		Editor editor = prefs.edit();
		editor.putBoolean(itemname, status);
		editor.commit();
	}

	public void loadSettings() {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Sound defaults to on, and both strings default to empty when unset.
		soundEnabled = prefs.getBoolean("pref_sound", true);
		ringtone = prefs.getString("pref_ringtone", "");
		password = prefs.getString("pref_password", "");

	}

	final Runnable updateRunnable = new MainAlarmPlayerTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cdialog);
		passwordInput = (EditText) findViewById(R.id.editText1);
		okButton = (Button) findViewById(R.id.button1);
		instance = this;

		AdView ad = (AdView) findViewById(R.id.ad);

		final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

		// Limits input to numbers with an optional sign and decimal point.
		passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_SIGNED
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);

		loadSettings();

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A full wake lock keeps the screen on until onDestroy releases it.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		wakeLock.acquire();

		handler.post(updateRunnable);

		okButton.setOnClickListener(new PasswordKillListener(this));

	}

	
	@Override
	public void onDestroy() {
		wakeLock.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Consuming the volume keys stops them from lowering the volume that was set to
			// maximum.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Runs on every pause, so the notification comes back each time the user leaves.
		showNotification(getApplicationContext());
	}

}
