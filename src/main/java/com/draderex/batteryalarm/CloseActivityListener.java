/*
 * Click handler that finishes the NewMainActivity it was built with.
 */
package com.draderex.batteryalarm;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
    final NewMainActivity activity;
    CloseActivityListener(NewMainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
