/*
 * Receiver owned by a CService that arms and fires the charger-removal alarm. While the device is
 * plugged in, it stores pref_showdialog as true. When a later broadcast finds the device unplugged
 * with that flag set, it clears the flag and opens ShowCDialog.
 */
package com.draderex.batteryalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChargerReceiver extends BroadcastReceiver{
	final CService service;
  ChargerReceiver(CService service){
	  this.service=service;
  }
	@Override
	public void onReceive(Context context, Intent intent) {
    		service.loadSettings();
     if(CService.isPlugged(service.getApplicationContext())){
	   service.saveBoolean("pref_showdialog", true);
        }
    		// Settings are loaded again after the possible write, so the check below sees them as
    		// they stand after it.
    		service.loadSettings();
        if(service.showDialog && !CService.isPlugged(context)){
        // Clearing the flag first means further broadcasts while the device stays unplugged do not
        // open the dialog again.
        service.saveBoolean("pref_showdialog", false);
        Intent i = new Intent(context, ShowCDialog.class);
        i.setClass(context, ShowCDialog.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        }
	}

}
