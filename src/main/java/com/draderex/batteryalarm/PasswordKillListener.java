/*
 * Password check for ShowCDialogforMain: input equal to the static ShowCDialogforMain.password
 * clears pref_showdialog and kills the app's own process; any other input only shows a short
 * "Incorrect Password" toast.
 */
package com.draderex.batteryalarm;

import android.os.Process;
import android.view.View;
import android.widget.Toast;

class PasswordKillListener implements View.OnClickListener{
final ShowCDialogforMain dialog;
PasswordKillListener(ShowCDialogforMain dialog){
	this.dialog=dialog;
}
	@Override
	public void onClick(View v) {
		  if(dialog.passwordInput.getText().toString().equals(ShowCDialogforMain.password)){
	          // The flag is cleared before killProcess because the process ends at that call.
	          dialog.saveBoolean("pref_showdialog", false);
	    	  Process.killProcess(Process.myPid());
	          dialog.finish();
	          }else{
	        	  Toast toast=Toast.makeText(dialog.getApplicationContext(), "Incorrect Password", Toast.LENGTH_SHORT);
		         	toast.show(); 
	          }
	}

}
