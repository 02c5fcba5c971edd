/*
 * Preference click handler that enables the ringtone preference only while the sound preference is
 * checked.
 */
package com.draderex.batteryalarm;

import android.preference.Preference;

class SettingsPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final Settings settings;

    SettingsPreferenceClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        if (settings.soundPref.isChecked()) {
            settings.ringtonePref.setEnabled(true);
        } else {
            settings.ringtonePref.setEnabled(false);
        }

        // Returning false leaves the click unhandled, so the default preference handling still
        // runs.
        return false;
    }
}
