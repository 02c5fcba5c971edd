/*
 * Runnable that registers MainActivity's batteryReceiver for ACTION_BATTERY_CHANGED.
 */
package com.draderex.batteryalarm;

import android.content.Intent;
import android.content.IntentFilter;

class RegisterBatteryReceiverTask implements Runnable{
	final MainActivity activity;
	RegisterBatteryReceiverTask(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public void run(){
        // That broadcast is sticky, so registering delivers the current battery state at once, not
        // only on the next change.
        activity.registerReceiver(activity.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

}
