/*
 * Shows the device-status screen. The activity keeps a battery receiver registered for its whole
 * lifetime and sets a single custom view. Every draw of that view paints six drawing objects in
 * turn and schedules the next draw a second later. The options menu has one entry, which opens
 * SettingsActivity.
 */
package com.approids.deviceinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.draw.BatteryView;
import app.draw.CompassView;
import app.draw.CpuView;
import app.draw.DeviceView;
import app.draw.InternalStorageView;
import app.draw.SdCardView;

/**
 * The device-status screen: one view that paints the six parts and draws itself again every second.
 */
public class MainActivity extends Activity {

	/**
	 * Registered in onCreate and unregistered in onDestroy; the battery drawing reads its latest
	 * figures on each draw.
	 */
	BatteryReceiver batteryReceiver = new BatteryReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// a sticky broadcast: the first figures come at once
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		setContentView(new StatusView(this));
	}

	@Override
	protected void onDestroy() {

		// Matches the registerReceiver call in onCreate; unregistering a receiver that is not
		// registered throws.
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add("Settings");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Any item opens the settings, since the menu holds only the one entry.
		startActivity(new Intent(this, SettingsActivity.class));
		return true;
	}

	/**
	 * An inner class, so that onDraw can pass the activity's batteryReceiver to the battery
	 * drawing.
	 */
	class StatusView extends View {

		DeviceView deviceView;
		BatteryView batteryView;
		CpuView cpuView;
		CompassView compassView;
		SdCardView sdCardView;
		InternalStorageView internalStorageView;

		StatusView(Context context) {

			super(context);
			Typeface typeface = Typeface.SANS_SERIF;
			deviceView = new DeviceView(context, typeface);
			batteryView = new BatteryView(context, typeface);
			cpuView = new CpuView(context, typeface);
			compassView = new CompassView(context, typeface);
			sdCardView = new SdCardView(context, typeface);
			internalStorageView = new InternalStorageView(context, typeface);
		}

		@Override
		protected void onDraw(Canvas canvas) {

			// Clears to white first, because the parts are painted over it.
			canvas.drawColor(Color.WHITE);
			deviceView.draw(canvas);
			batteryView.draw(canvas, batteryReceiver);
			cpuView.draw(canvas);
			compassView.draw(canvas);
			// true puts the storage rows below the compass
			sdCardView.draw(canvas, true);
			internalStorageView.draw(canvas, true);
			// Asks for another draw in a second, so the figures refresh every second for as long
			// as the view keeps being drawn.
			postInvalidateDelayed(1000);
		}
	}

}
