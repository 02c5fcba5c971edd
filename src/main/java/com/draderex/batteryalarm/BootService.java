/*
 * Starts CService after the device finishes booting, but only when the boolean preference
 * pref_theftalarm is true. A toast shows that preference's value on every boot broadcast.
 */
package com.draderex.batteryalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class BootService extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context.getApplicationContext());
		// An unset preference reads as false, so the service stays off until that key has been
		// written.
		boolean lockstatus = prefs.getBoolean("pref_theftalarm", false);

		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			Toast.makeText(context, "lockstatus: "+String.valueOf(lockstatus),
					Toast.LENGTH_SHORT).show();
			if (lockstatus) {
				Intent i = new Intent(context, CService.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startService(i);
			}
		}
	}
}
