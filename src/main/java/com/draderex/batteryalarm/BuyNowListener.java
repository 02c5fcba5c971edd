/*
 * Dialog button handler that opens the store's search for the publisher's apps, using the activity
 * it was built with to start it.
 */
package com.draderex.batteryalarm;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store's list of the publisher's apps, where the full version is found.
 */
class BuyNowListener implements DialogInterface.OnClickListener{
    final NewMainActivity activity;
    BuyNowListener(NewMainActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Apps")));
    }
}
