/*
 * Password check for ShowCDialog: input matching the static ShowCDialog.password clears
 * pref_showdialog, stops the alarm player, marks the dialog dismissed and finishes it. Wrong input
 * only shows a toast and leaves the player untouched.
 */
package com.draderex.batteryalarm;

import android.view.View;
import android.widget.Toast;

class PasswordUnlockListener implements View.OnClickListener{
final ShowCDialog cdialog;
PasswordUnlockListener(ShowCDialog dialog){
 this.cdialog=dialog;
}
	@Override
	public void onClick(View v) {
		  if(cdialog.passwordInput.getText().toString().equals(ShowCDialog.password)){
	          cdialog.saveBoolean("pref_showdialog", false);
	          // player is the field that ChargerAlarmPlayerTask sets, so that task must have run
	          // before this line.
	          cdialog.player.stop();
	          cdialog.dismissed=true;
	          cdialog.finish();

	          }else{
	        	  Toast toast=Toast.makeText(cdialog.getApplicationContext(), "Incorrect Password", Toast.LENGTH_SHORT);
		         	toast.show(); 
	          }
	}

}
