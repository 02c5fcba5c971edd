/*
 * Shows the newer main screen. Two toggles and their ON/OFF status labels reflect whether BService
 * and CService are running. Image buttons open settings, help or a buy dialog, or close the
 * activity, each through its own listener class. onCreate loads the show-dialog flag and the
 * password into static fields, starts an update check against a remote text file named from
 * appName, and wires each listener to this activity. The help and buy dialogs are built here and
 * shown on demand.
 */
package com.draderex.batteryalarm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.update.checker.core.UpdateChecker;

public class NewMainActivity extends Activity {

	String appName = "BatteryAlarm";
	ToggleButton batteryFullToggle, theftToggle;
	ImageView settingsButton,helpButton,rateButton,exitButton;
	TextView batteryStatusText, theftStatusText;
	/**
	 * These static fields are set by loadSettings, can be read through the class without an
	 * instance, and are replaced on each load.
	 */
	public static boolean showDialogPref;
	public static String password;

	/**
	 * Writes one boolean to the default preferences and commits it synchronously.
	 */
	final void saveBoolean(String itemname, Boolean status) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		Editor editor = prefs.edit();
		editor.putBoolean(itemname, status);
		editor.commit();
	}

	/**
	 * Reads the sticky battery broadcast with a null receiver. A missing plugged extra gives -1,
	 * and the result is true only for AC or USB power.
	 */
	public static boolean isPlugged(Context context) {
		Intent intent = context.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		return plugged == BatteryManager.BATTERY_PLUGGED_AC
				|| plugged == BatteryManager.BATTERY_PLUGGED_USB;
	}

	/**
	 * Walks every running service with no cap and matches BService's fully qualified class name.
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
	 * Builds a new two-button dialog on each call. BuyNowListener and SilentDialogListener each
	 * receive this activity.
	 */
	public void showBuyDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_menu_help);
		builder.setTitle("Remove Ads?");

		builder.setMessage("If you like this app, you can buy full version without advertisements.");

		builder.setPositiveButton("Buy Now", new BuyNowListener(this));
		builder.setNegativeButton("No thanks",
				new SilentDialogListener(this));

		builder.show();
	}

	/**
	 * Each numbered help line ends with a newline except the last, so the four items show on
	 * separate lines.
	 */
	public void showHelpDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_menu_help);
		builder.setTitle("How to use?");

		String message = "1. Battery full alarm warns you when the battery charging is complete.\n"
				+ "2. Charger unplug or theft alarm warns you when the charger is disconnected."
				+ "\n"
				+ "3. You need to set the password in Settings for Theft alarm.\n"
				+ "4. You need to set the ringtone in settings for Batery full alarm.";
		builder.setMessage(message);

		builder.setPositiveButton("Close",
				new SilentDialogCloseListener(this));
		

		builder.show();
	}
	
	/**
	 * Reads both values from the default preferences. An unset password becomes the empty string.
	 */
	public void loadSettings() {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Defaults to false, as in CService: an unset preference is not armed.
		showDialogPref = prefs.getBoolean("pref_showdialog", false);
		password = prefs.getString("pref_password", "");

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the ui layout, so the view ids looked up below must exist in that layout.
		setContentView(R.layout.ui);
		AdView ad = (AdView) findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest();
		ad.loadAd(adRequest);
		loadSettings();
		AppRater.onAppLaunch(this);
		batteryFullToggle = (ToggleButton) findViewById(R.id.toggleButton1);
		theftToggle = (ToggleButton) findViewById(R.id.toggleButton2);
		settingsButton = (ImageView) findViewById(R.id.settings);
		helpButton = (ImageView) findViewById(R.id.help);
		rateButton = (ImageView) findViewById(R.id.rate);
		exitButton = (ImageView) findViewById(R.id.exit);
		batteryStatusText = (TextView) findViewById(R.id.bfaStatus);
		theftStatusText = (TextView) findViewById(R.id.upaStatus);

		// Each toggle and its label follow the service's state at creation: a green ON label when
		// the service is running, a red OFF label otherwise.
		if (isBatteryFullServiceRunning()) {
			batteryFullToggle.setChecked(true);
			batteryStatusText.setText("Status: ON");
			batteryStatusText.setTextColor(Color.GREEN);
		} else {
			batteryFullToggle.setChecked(false);
			batteryStatusText.setText("Status: OFF");
			batteryStatusText.setTextColor(Color.RED);
		}
		if (isTheftServiceRunning()) {
			theftToggle.setChecked(true);
			theftStatusText.setText("Status: ON");
			theftStatusText.setTextColor(Color.GREEN);
		} else {
			theftToggle.setChecked(false);
			theftStatusText.setText("Status: OFF");
			theftStatusText.setTextColor(Color.RED);
		}
		// The update file name is appName in lower case, so renaming appName changes which file is
		// checked.
		String url = "http://www.updates.example/android_updates/"
				+ appName.toLowerCase() + ".txt";
		UpdateChecker updater = new UpdateChecker(this);
		updater.setUpdateUrl(url);
		// The check runs every time this activity is created.
		updater.checkForUpdate();

		// Every listener is built with this activity as its only argument.
		rateButton.setOnClickListener(new ShowBuyDialogListener(this));
		exitButton.setOnClickListener(new CloseActivityListener(this));
		theftToggle.setOnClickListener(new ToggleTheftAlarmListener(this));
		batteryFullToggle.setOnClickListener(new ToggleBatteryStatusListener(this));
		settingsButton.setOnClickListener(new OpenSettingsFromMainListener(this));
		helpButton.setOnClickListener(new ShowHelpListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns true for the three handled items and false otherwise, so the framework can keep
		// processing unhandled ones.
		switch (item.getItemId()) {
		case R.id.menu_share:

			Intent i = new Intent(android.content.Intent.ACTION_SEND);

			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, appName);
			String shareText = "Hey! I'm using "
					+ appName
					+ ". It's works perfectly!get it for free at: http://play.google.com/store/apps/details?id=com.draderex.bfa";
			i.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(i, "Share Via"));
			break;

		case R.id.menu_exit:
			finish();
			break;
		case R.id.menu_allapps:
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse("market://search?q=pub:Sample+Apps"));
			startActivity(goToMarket);
			break;
		default:
			return false;
		}
		return true;
	}
}
