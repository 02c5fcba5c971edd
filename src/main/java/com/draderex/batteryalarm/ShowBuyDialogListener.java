/*
 * Click handler that passes every click, from whichever view, to the activity's showBuyDialog.
 */
package com.draderex.batteryalarm;

import android.view.View;

class ShowBuyDialogListener implements View.OnClickListener {
    final NewMainActivity activity;
    ShowBuyDialogListener(NewMainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // A click only opens the buy dialog.
        activity.showBuyDialog();
    }

}
