/*
 * Battery broadcast receiver owned by a BService: it copies each reported level into the service
 * and, when the device is plugged in at 100%, clears "spshowdialog" and opens the ShowDialog
 * activity.
 */
package com.draderex.batteryalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryLevelReceiver extends BroadcastReceiver{
	final BService service;
	BatteryLevelReceiver(BService service){
	this.service=service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		  // A missing "level" extra reads as 0, which cannot trigger the alarm.
		  service.batteryLevel = intent.getIntExtra("level", 0);

          if(BService.isPlugged(context) && service.batteryLevel==100 ){
              service.saveBoolean("spshowdialog",false);
              Intent i = new Intent(context, ShowDialog.class);
              i.setClass(context, ShowDialog.class);
              // Starting an activity from a context that is not an activity requires a new task.
              i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              context.startActivity(i);
              }
	}

}
