/*
 * Dialog click handler holding a NewMainActivity; its onClick performs no action of its own.
 */
package com.draderex.batteryalarm;

import android.content.DialogInterface;

class SilentDialogListener implements DialogInterface.OnClickListener{
    final NewMainActivity activity;
    SilentDialogListener(NewMainActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
