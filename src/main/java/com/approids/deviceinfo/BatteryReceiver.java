/*
 * Holds the level, scale, voltage and plug state from the latest battery-change broadcast;
 * MainActivity registers one instance and passes it to the battery drawing on every redraw, which
 * reads these fields through the getters.
 */
package com.approids.deviceinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the figures of the latest Intent.ACTION_BATTERY_CHANGED broadcast.
 */
public class BatteryReceiver extends BroadcastReceiver {

	int level;
	/**
	 * Starts at 100 so that getLevelPercent divides by a nonzero scale before any broadcast
	 * arrives, giving 0 then.
	 */
	int scale = 100;
	int voltage;
	int plugged;

	@Override
	public void onReceive(Context context, Intent intent) {

		level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
		plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
	}

	public float getLevelPercent() {

		// Scales the level to a percent: a level of 57 on a scale of 200 gives 28.5.
		return level * 100f / scale;
	}

	/** In millivolts. */
	public int getVoltage() {

		return voltage;
	}

	/** BatteryManager's plugged value: 1 AC, 2 USB, 0 on battery. */
	public int getPlugged() {

		return plugged;
	}

}
