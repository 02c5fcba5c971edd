/*
 * Runs as a foreground service that listens for battery-state broadcasts through a ChargerReceiver
 * built with this service. The receiver is registered in onCreate and unregistered in onDestroy,
 * so it lives exactly as long as the service. saveBoolean and loadSettings use the same default
 * preferences that the activities read and write.
 */
package com.draderex.batteryalarm;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.BatteryManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

public class CService extends Service {

	private BroadcastReceiver batteryReceiver = new ChargerReceiver(this);
	private boolean armed = false;
	public boolean showDialog = true;

	final void saveBoolean(String itemname, Boolean status) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		Editor editor = prefs.edit();
		editor.putBoolean(itemname, status);
		editor.commit();
	}

	/**
	 * Reads the sticky battery broadcast by passing a null receiver, so nothing stays registered.
	 * A missing plugged extra yields -1, and any source other than AC or USB, including -1,
	 * returns false.
	 */
	public static boolean isPlugged(Context context) {
		Intent intent = context.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		return plugged == BatteryManager.BATTERY_PLUGGED_AC
				|| plugged == BatteryManager.BATTERY_PLUGGED_USB;
	}

	public void loadSettings() {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		showDialog = prefs.getBoolean("pref_showdialog", false);

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can start this service but cannot bind to it.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startForeground(R.string.app_name, new Notification());
		IntentFilter batteryFilter = new IntentFilter();
		batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, batteryFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(batteryReceiver);
	}

}
