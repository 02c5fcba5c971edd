/*
 * Arms or disarms the charger alarm from NewMainActivity. After reloading settings, it requires a
 * non-empty password. It then starts or stops CService, saves pref_theftalarm to match and shows a
 * green "ON" or red "OFF" status. Arming while plugged in also stores pref_showdialog as true, so
 * a later unplug can open ShowCDialog.
 */
package com.draderex.batteryalarm;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

class ToggleTheftAlarmListener implements View.OnClickListener {
    final NewMainActivity activity;

    ToggleTheftAlarmListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Settings are reloaded on each click, before the static password is read below.
        activity.loadSettings();

        if (!NewMainActivity.password.equals("")) {
            if (activity.theftToggle.isChecked()) {
                activity.startService(new Intent(activity, CService.class));
                // pref_showdialog is only set if the device is plugged in at the moment of arming;
                // arming while unplugged leaves it as it was.
                if (NewMainActivity.isPlugged(activity.getApplicationContext())) {
                    activity.saveBoolean("pref_showdialog", true);
                }
                // pref_theftalarm follows the toggle: true in this branch and false in the disarm
                // branch, where it is written before the service is stopped.
                activity.saveBoolean("pref_theftalarm", true);
                activity.theftStatusText.setText("Status: ON");
                activity.theftStatusText.setTextColor(Color.GREEN);
            } else {
                activity.saveBoolean("pref_theftalarm", false);
                activity.stopService(new Intent(activity, CService.class));
                activity.theftStatusText.setText("Status: OFF");
                activity.theftStatusText.setTextColor(Color.RED);
            }
        } else {
            // Without a password the tap is undone, and nothing is started, stopped or saved.
            activity.theftToggle.setChecked(false);
            Toast toast = Toast.makeText(activity.getApplicationContext(), "Set Password in settings", Toast.LENGTH_SHORT);
            toast.show();
        }

    }
}
