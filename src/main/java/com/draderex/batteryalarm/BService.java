/*
 * Keeps a battery receiver registered from onCreate to onDestroy, so battery changes are handled
 * only while this started service runs.
 */
package com.draderex.batteryalarm;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.IBinder;
import android.preference.PreferenceManager;

/**
 * Battery-full service: keeps a BatteryLevelReceiver registered for battery-change broadcasts for
 * as long as it runs.
 */
public class BService extends Service {

	/**
	 * The same instance must reach both registerReceiver and unregisterReceiver.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryLevelReceiver(this);
	int batteryLevel;

	final void saveBoolean(String itemname, Boolean status) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		Editor editor = prefs.edit();
		editor.putBoolean(itemname, status);
		// commit writes synchronously and returns only once the value is stored.
		editor.commit();
	}

	public static boolean isPlugged(Context context) {
		return CService.isPlugged(context);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// ACTION_BATTERY_CHANGED is sticky, so the receiver also gets the current battery state as
		// soon as it is registered.
		registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(batteryReceiver);
	}

}
