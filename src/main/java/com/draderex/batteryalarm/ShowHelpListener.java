/*
 * Click handler that asks NewMainActivity to show its help dialog.
 */
package com.draderex.batteryalarm;

import android.view.View;

class ShowHelpListener implements View.OnClickListener {
    final NewMainActivity activity;
    ShowHelpListener(NewMainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHelpDialog();
    }

}
