/*
 * Arms or disarms the charger alarm from MainActivity's theftToggle. A password must be set first:
 * loadPassword refreshes the static MainActivity.password, and an empty one unchecks the toggle
 * and shows a toast. Arming while plugged in stores pref_showdialog as true, so unplugging can
 * raise the alarm.
 */
package com.draderex.batteryalarm;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ToggleChargerListener implements View.OnClickListener {

    final MainActivity activity;

    ToggleChargerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.loadPassword();

        if (!MainActivity.password.equals("")) {
            if (activity.theftToggle.isChecked()) {
                activity.startService(new Intent(activity, CService.class));
                if (MainActivity.isPlugged(activity.getApplicationContext())) {
                    activity.saveBoolean("pref_showdialog", true);
                }
            } else {
                activity.stopService(new Intent(activity, CService.class));
            }
        } else {
            // Unchecking here undoes the user's tap, so this method never leaves the toggle on
            // without a password.
            activity.theftToggle.setChecked(false);
            Toast toast = Toast.makeText(activity.getApplicationContext(), "Set Password in settings", Toast.LENGTH_SHORT);
            toast.show();
        }

    }
}
