/*
 * "Rate" button handler for AppRater's dialog: it sets dontshowagain on the shared editor,
 * dismisses the dialog, commits, and opens the app's store page through a market URI.
 */
package com.draderex.batteryalarm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class RateNowListener implements View.OnClickListener{
	private final SharedPreferences.Editor editor;
	private final Dialog dialog;
	private final Context context;
	RateNowListener(SharedPreferences.Editor editor,Dialog dialog,Context context){
		this.editor=editor;
		this.dialog=dialog;
		this.context=context;
	}
	@Override
	public void onClick(View v) {
		editor.putBoolean("dontshowagain", true);
		dialog.dismiss();
		editor.commit();
		// The store id is built from the fixed "com.draderex." prefix and AppRater.packageSuffix,
		// not from the running package name.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.draderex."+AppRater.packageSuffix)));
	}

}
