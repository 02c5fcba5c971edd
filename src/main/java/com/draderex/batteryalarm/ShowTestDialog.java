/*
 * Shows the new_dialog layout with a loaded ad and gives its OK button a CloseTestDialogListener
 * built with this activity. No sound, wake lock or preferences are involved.
 */
package com.draderex.batteryalarm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class ShowTestDialog extends Activity {

	Button okButton;
	 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_dialog);
		
		okButton = (Button) findViewById(R.id.button1);
	
		

		AdView ad = (AdView) findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest();
		
		ad.loadAd(adRequest);
		
		okButton.setOnClickListener(new CloseTestDialogListener(this));
		

	}

	
	@Override
	public void onDestroy() {
	
		super.onDestroy();
	}

}
