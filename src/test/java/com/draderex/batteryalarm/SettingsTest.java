/*
 * Checks the Settings screen: the ringtone choice is enabled only while sound is on, and the
 * fourth entry opens ShowTestDialog, whose button closes it.
 */
package com.draderex.batteryalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.Preference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void ringtoneFollowsSoundAndTestEntryOpensTestScreen() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertTrue(settings.soundPref.isChecked());
		assertTrue(settings.ringtonePref.isEnabled());

		// Unchecking sound disables the ringtone preference right away.
		settings.soundPref.performClick(settings.getPreferenceScreen());
		assertFalse(settings.soundPref.isChecked());
		assertFalse(settings.ringtonePref.isEnabled());

		// The entry is found by position, so reordering the preference screen breaks this test.
		Preference testEntry = settings.getPreferenceScreen().getPreference(3);
		testEntry.performClick(settings.getPreferenceScreen());
		assertEquals(ShowTestDialog.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void testScreenClosesOnItsButton() {
		ShowTestDialog dialog = Robolectric.buildActivity(ShowTestDialog.class).setup().get();
		// The test screen's button finishes it.
		dialog.okButton.performClick();
		assertTrue(dialog.isFinishing());
	}
}
