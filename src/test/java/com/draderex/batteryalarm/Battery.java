/*
 * Test helper that posts a sticky battery broadcast with the given level and plug state, as the
 * system would.
 */
package com.draderex.batteryalarm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;

/** Sets the device's sticky battery state, as the system broadcasts it, and delivers it. */
class Battery {
	static void set(int level, int plugged) {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
		// Runs the queued delivery, so receivers have handled it before set returns.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
