/*
 * Click handler that starts BService when MainActivity's batteryFullToggle is checked and stops it
 * otherwise.
 */
package com.draderex.batteryalarm;

import android.content.Intent;
import android.view.View;

class ToggleBatteryServiceListener implements View.OnClickListener{

    final MainActivity activity;

    ToggleBatteryServiceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

       // A toggle has already changed state when its click listener runs, so isChecked gives the
       // new setting.
       if (activity.batteryFullToggle.isChecked()) {
    	    activity.startService(new Intent(activity, BService.class));

        } else {
        	activity.stopService(new Intent(activity, BService.class));

         }

    }
}
