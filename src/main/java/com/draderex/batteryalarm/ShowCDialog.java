/*
 * Shows a password screen while an alarm runs. onCreate raises the music stream to full volume,
 * holds a full wake lock, posts a ChargerAlarmPlayerTask to the handler and gives the OK button a
 * PasswordUnlockListener. Volume keys are consumed so they cannot change the volume. Each time the
 * activity pauses before dismissed is set, an ongoing notification is posted that reopens
 * ShowCDialogforMain. onDestroy cancels that notification only once dismissed is true.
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

public class ShowCDialog extends Activity {

	/**
	 * Static fields filled by loadSettings, readable through the class without an instance.
	 */
	public static boolean soundEnabled;
	public static String ringtone, password;
	PowerManager.WakeLock wakeLock;
	MediaPlayer player;
	Button okButton;
	EditText passwordInput;

	private Handler handler = new Handler();
	public boolean stopRequested = true;
	boolean dismissed = false;
	/**
	 * Set in onCreate so the current instance can be reached statically.
	 */
	static ShowCDialog instance;
	/**
	 * Assigned only inside showNotification, so it stays null until the first pause.
	 */
	static NotificationManager notificationManager;

	// id of the theft alarm notification
	static int notificationId = 111223;

	private static void showNotification(Context context) {
		Intent mainIntent = new Intent(context, ShowCDialogforMain.class);
		// CLEAR_TOP together with SINGLE_TOP brings a running ShowCDialogforMain forward instead
		// of stacking a new one.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				mainIntent, 0);
		// notification that reopens the password dialog
		NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.siren_on)
				.setContentTitle("Theft Alarm").setContentIntent(contentIntent)
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
				.setContentText("Tap to enter password").setOngoing(true)
				.setTicker("Enter password to stop theft alarm")
				.setAutoCancel(true);
		// Send the notification.
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reusing the same id replaces the earlier notification instead of adding another.
		notificationManager.notify(notificationId, nBuilder.getNotification());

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

		// Sound defaults to on. The ringtone and password default to empty strings when unset.
		soundEnabled = prefs.getBoolean("pref_sound", true);
		ringtone = prefs.getString("pref_ringtone", "");
		password = prefs.getString("pref_password", "");

	}

	final Runnable updateRunnable = new ChargerAlarmPlayerTask(this);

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

		// The field accepts digits with an optional sign and decimal point.
		passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_SIGNED
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);

		loadSettings();

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock is released in onDestroy, so the screen stays on for the activity's whole life.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		wakeLock.acquire();

		handler.post(updateRunnable);

		okButton.setOnClickListener(new PasswordUnlockListener(this));

	}

	
	
	@Override
	public void onDestroy() {
		wakeLock.release();
		// The catch absorbs the null manager when no pause ever posted a notification.
		if (dismissed)
			try {
				notificationManager.cancel(notificationId);
			} catch (Exception e) {
			}

		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Returning true consumes the volume keys so they never reach the system.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// While the alarm is not dismissed, leaving the screen posts the notification so the user
		// can come back and enter the password.
		if (!dismissed)
			showNotification(getApplicationContext());
	}

}
