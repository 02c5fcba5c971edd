/*
 * Starts or stops BService from NewMainActivity's batteryFullToggle and shows the result as
 * "Status: ON" in green or "Status: OFF" in red.
 */
package com.draderex.batteryalarm;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

class ToggleBatteryStatusListener implements View.OnClickListener{

    final NewMainActivity activity;

    ToggleBatteryStatusListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

       // isChecked already reflects this tap, so checked means the user just turned the alarm on.
       if (activity.batteryFullToggle.isChecked()) {
    	    activity.startService(new Intent(activity, BService.class));
           activity.batteryStatusText.setText("Status: ON");
           activity.batteryStatusText.setTextColor(Color.GREEN);

        } else {
        	activity.stopService(new Intent(activity, BService.class));
            activity.batteryStatusText.setText("Status: OFF");
            activity.batteryStatusText.setTextColor(Color.RED);

         }

    }
}
