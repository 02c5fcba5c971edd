/*
 * Click handler that opens the Settings activity from NewMainActivity.
 */
package com.draderex.batteryalarm;

import android.content.Intent;
import android.view.View;

class OpenSettingsFromMainListener implements View.OnClickListener {
    final NewMainActivity activity;
    OpenSettingsFromMainListener(NewMainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Settings.class));
    }

}
