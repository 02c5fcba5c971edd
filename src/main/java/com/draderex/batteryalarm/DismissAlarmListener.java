/*
 * Dialog button handler for ShowDialog: it dismisses the dialog window, stops the given alarm
 * player, clears the activity's stopRequested flag and finishes the activity.
 */
package com.draderex.batteryalarm;

import android.content.DialogInterface;
import android.media.MediaPlayer;

class DismissAlarmListener implements DialogInterface.OnClickListener {
    private final MediaPlayer player;
	final ShowDialog dialog;
    DismissAlarmListener(ShowDialog dialog, MediaPlayer player){
    	this.dialog=dialog;
    	this.player=player;
    }
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		player.stop();
		dialog.stopRequested = false;
		dialog.finish();
	}

}
