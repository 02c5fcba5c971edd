/*
 * "Rated Already!" handler: when an editor was given, it stores dontshowagain so AppRater stops
 * counting launches, and it closes the dialog in either case.
 */
package com.draderex.batteryalarm;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class RatedAlreadyListener implements View.OnClickListener{
	private final SharedPreferences.Editor editor;
	private final Dialog dialog;
	RatedAlreadyListener(SharedPreferences.Editor editor,Dialog dialog){
		this.editor=editor;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		// A null editor skips the write, but the dialog is still dismissed.
		if(editor != null){
		editor.putBoolean("dontshowagain", true);
		editor.commit();
		}
		dialog.dismiss();
	}

}
