/*
 * Presents the preference screen loaded from a resource and enables the ringtone choice only while
 * the sound checkbox is checked. Later clicks on that checkbox go to a
 * SettingsPreferenceClickListener built with this activity.
 */
package com.draderex.batteryalarm;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.RingtonePreference;

public class Settings extends PreferenceActivity {

	CheckBoxPreference soundPref;
	RingtonePreference ringtonePref;
	EditTextPreference passwordPref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.layout.settings);

		soundPref = (CheckBoxPreference) findPreference("pref_sound");
		ringtonePref = (RingtonePreference) findPreference("pref_ringtone");
		passwordPref = (EditTextPreference) findPreference("pref_password");

	
		// This sets only the state at the moment the screen opens. The checkbox's click listener
		// is attached afterwards.
		if (soundPref.isChecked()) {
			ringtonePref.setEnabled(true);
		} else {
			ringtonePref.setEnabled(false);
		}

		soundPref.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this));

		

	}

	

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}

}
