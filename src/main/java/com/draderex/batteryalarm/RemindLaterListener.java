/*
 * "Remind me later" handler: it resets AppRater's launch counter and first-launch time, commits,
 * and closes the dialog.
 */
package com.draderex.batteryalarm;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class RemindLaterListener implements View.OnClickListener{
	private final Context context;
	private final Dialog dialog;
	RemindLaterListener(Context context,Dialog dialog){
		this.context=context;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor=context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();
		// With date_firstlaunch at 0, the next onAppLaunch stamps a new first launch and counts
		// from 1. The prompt therefore returns on the fourth launch after that at the earliest,
		// and only once a day has passed.
		editor.putLong("launch_count", 0);
		editor.putLong("date_firstlaunch", 0);
		editor.commit();
		dialog.dismiss();
	}

}
