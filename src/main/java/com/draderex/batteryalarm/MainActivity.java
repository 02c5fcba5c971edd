/*
 * Shows the main screen. Two toggle buttons reflect whether BService and CService are running, and
 * their click listeners, a settings row listener and the options menu drive the rest of the app.
 * Battery updates reach the screen through a BatteryStatusReceiver, which is registered from a
 * runnable posted to the handler in onCreate and unregistered in onDestroy. The stored password is
 * loaded into a static field, and the menu offers sharing, exit and a store search.
 */
package com.draderex.batteryalarm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class MainActivity extends Activity {

	private Handler handler = new Handler();
	String appName = "BatteryFull Alarm";
	ToggleButton batteryFullToggle, theftToggle;
	TextView chargingStateText, batteryLevelText, chargerConnectedText;
	ImageView chargerImage;
	LinearLayout settingsLayout;
	/**
	 * Static, so the value loaded by loadPassword can be read through the class without an
	 * instance. It is overwritten each time onCreate runs.
	 */
	public static String password;


	BroadcastReceiver batteryReceiver = new BatteryStatusReceiver(this);

	/**
	 * Writes one boolean to the default preferences. commit writes synchronously on the calling
	 * thread before it returns.
	 */
	final void saveBoolean(String itemname, Boolean status) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		Editor editor = prefs.edit();
		editor.putBoolean(itemname, status);
		editor.commit();
	}

	/**
	 * Queries the sticky ACTION_BATTERY_CHANGED broadcast with a null receiver, so nothing stays
	 * registered. The plugged extra defaults to -1, so both a missing extra and any source other
	 * than AC or USB give false.
	 */
	public static boolean isPlugged(Context context) {
		Intent intent = context.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		return plugged == BatteryManager.BATTERY_PLUGGED_AC
				|| plugged == BatteryManager.BATTERY_PLUGGED_USB;
	}

	/**
	 * Scans every running service with no cap on the count and returns true when one has
	 * BService's fully qualified class name.
	 */
	private boolean isBatteryFullServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (BService.class.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the same scan as above but matches CService.
	 */
	private boolean isTheftServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (CService.class.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	
	

	/**
	 * Posting this lets onCreate finish before the receiver is attached. Because the battery
	 * broadcast is sticky, the receiver gets the current state as soon as it registers.
	 */
	final Runnable updateRunnable = new Runnable() {
		public void run() {

			// register batteryReceiver
			IntentFilter batteryFilter = new IntentFilter();
			batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
			registerReceiver(batteryReceiver, batteryFilter);
		}
	};

	public void loadPassword() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
	
		// An unset password reads as the empty string rather than null.
		password = prefs.getString("pref_password", "");
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		AdView ad = (AdView) findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest();
		ad.loadAd(adRequest);
		loadPassword();
		AppRater.onAppLaunch(this);
		batteryFullToggle = (ToggleButton) findViewById(R.id.toggleButton1);
		theftToggle = (ToggleButton) findViewById(R.id.toggleButton2);
		chargingStateText = (TextView) findViewById(R.id.tvchargingstate);
		batteryLevelText = (TextView) findViewById(R.id.tvbatterylevel);
		chargerConnectedText = (TextView) findViewById(R.id.tvChargerConnectedState);
		chargerImage = (ImageView) findViewById(R.id.IVchargerconnected);
		settingsLayout = (LinearLayout) findViewById(R.id.LLSettings);
		// The toggle states come from the services that are running, not from stored preferences,
		// so they match what is actually running when the screen opens.
		if (isBatteryFullServiceRunning()) {
			batteryFullToggle.setChecked(true);
		} else {
			batteryFullToggle.setChecked(false);
		}
		if (isTheftServiceRunning()) {
			theftToggle.setChecked(true);
		} else {
			theftToggle.setChecked(false);
		}
		theftToggle.setOnClickListener(new ToggleChargerListener(this));
		batteryFullToggle.setOnClickListener(new ToggleBatteryServiceListener(
				this));
		settingsLayout.setOnClickListener(new OpenSettingsListener(this));

		handler.post(updateRunnable);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		// This depends on updateRunnable having already run, because unregistering a receiver that
		// was never registered throws.
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_share:

			Intent i = new Intent(android.content.Intent.ACTION_SEND);

			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, appName);
			String shareText = "Hey! I'm using "
					+ appName
					+ ". It's works perfectly!get it for free at: https://play.google.com/store/apps/details?id=com.draderex.bfa";
			i.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(i, "Share Via"));
			break;

		case R.id.menu_exit:
			finish();
			break;
		case R.id.menu_allapps:
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse("market://search?q=pub:Example+Apps"));
			startActivity(goToMarket);
			break;
		default:
			// Unhandled items return false so the framework can keep processing them.
			return false;
		}
		return true;
	}
}
