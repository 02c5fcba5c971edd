/*
 * Click handler that opens the Settings activity on top of MainActivity.
 */
package com.draderex.batteryalarm;

import android.content.Intent;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {
    final MainActivity activity;
	OpenSettingsListener(MainActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
        activity.startActivity(new Intent(activity, Settings.class));
	}

}
