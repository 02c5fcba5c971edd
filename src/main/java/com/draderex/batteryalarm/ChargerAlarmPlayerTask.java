/*
 * Runnable that loads the air_horn.mp3 asset into a new MediaPlayer stored on the ShowCDialog,
 * prepares it and starts it looping until something stops that player.
 */
package com.draderex.batteryalarm;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

class ChargerAlarmPlayerTask implements Runnable{
	final ShowCDialog dialog;
	ChargerAlarmPlayerTask(ShowCDialog dialog){
	this.dialog=dialog;
	}
	@Override
	public void run(){
	 dialog.player=new MediaPlayer();
	if (!dialog.player.isPlaying()) {
		try{
			  // Assets packed in the APK are read through a file descriptor plus a start offset
			  // and length; the descriptor is closed once the data source is set.
			  AssetFileDescriptor afd = dialog.getAssets().openFd("air_horn.mp3");
		      dialog.player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		      afd.close();
		      dialog.player.prepare();
		}catch(IOException e) {
		  e.printStackTrace();
		 }

	  dialog.player.setLooping(true);
	   dialog.player.start();
	     }
	}

}
