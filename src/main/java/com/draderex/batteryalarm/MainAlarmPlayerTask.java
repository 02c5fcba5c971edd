/*
 * Runnable that loads the air_horn.mp3 asset into a new MediaPlayer on the ShowCDialogforMain and
 * sets it to loop. It prepares the player but does not start it, so playback begins only where
 * start is called on dialog.player.
 */
package com.draderex.batteryalarm;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

class MainAlarmPlayerTask implements Runnable{
	final ShowCDialogforMain dialog;
	MainAlarmPlayerTask(ShowCDialogforMain main){
	this.dialog=main;
	}
	@Override
	public void run(){
	 dialog.player=new MediaPlayer();
	if (!dialog.player.isPlaying()) {
		try{
			  AssetFileDescriptor afd = dialog.getAssets().openFd("air_horn.mp3");
		      dialog.player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		      afd.close();
		      dialog.player.prepare();
		}catch(IOException e) {
		  e.printStackTrace();
		 }

	  dialog.player.setLooping(true);
	     }
	}

}
