/*
 * Refreshes MainActivity's battery screen on each battery broadcast: the level as a percentage
 * and, through MainActivity.isPlugged, the charging labels and the tick or error icon.
 */
package com.draderex.batteryalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryStatusReceiver extends BroadcastReceiver{
	final MainActivity activity;
	BatteryStatusReceiver(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
        // The raw extra is shown with no scale applied, e.g. level 57 gives "57%"; a missing extra
        // shows "0%".
        int level = intent.getIntExtra("level", 0);
        activity.batteryLevelText.setText(Integer.toString(level)+"%");
	   // The plug state comes from MainActivity.isPlugged, not from this intent's extras.
	   if(MainActivity.isPlugged(activity.getApplicationContext())){
	        activity.chargingStateText.setText("Charging");
	        activity.chargerConnectedText.setText("Connected");
		    activity.chargerImage.setImageResource(R.drawable.tick);
	   }else{
		    activity.chargingStateText.setText("Discharging");
	        activity.chargerConnectedText.setText("Disconnected");
	        activity.chargerImage.setImageResource(R.drawable.error);
	   }

	}

}
