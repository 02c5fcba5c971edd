/*
 * Click handler for ShowDialog that stops the given alarm player, clears stopRequested and
 * finishes the activity, with no dialog window to dismiss.
 */
package com.draderex.batteryalarm;

import android.media.MediaPlayer;
import android.view.View;

class StopAlarmClickListener implements View.OnClickListener{
	private final MediaPlayer player;
	final ShowDialog dialog;
	StopAlarmClickListener(ShowDialog dialog, MediaPlayer player){
		this.dialog=dialog;
		this.player=player;
	}
	@Override
	public void onClick(View v) {
			player.stop();
			dialog.stopRequested = false;
			dialog.finish();
	}

}
