/*
 * Shows the preference screen loaded from R.xml.preferences; the battery drawing reads the stored
 * value, and nothing is passed back to MainActivity.
 */
package com.approids.deviceinfo;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Sets the low-battery level ("battery_level") below which BatteryView paints its ring red.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}

}
