/*
 * Click handler that closes the ShowTestDialog activity it holds by calling finish.
 */
package com.draderex.batteryalarm;

import android.view.View;

class CloseTestDialogListener implements View.OnClickListener {
    final ShowTestDialog dialog;
	CloseTestDialogListener(ShowTestDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.finish();
	}

}
