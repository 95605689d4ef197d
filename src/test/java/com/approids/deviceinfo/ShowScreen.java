/*
 * Builds the activity once with fixed battery and storage inputs, draws its status view into a
 * bitmap the size of the laid-out view, and writes that bitmap as a PNG. The broadcast must be
 * sent before setup(), because the receiver takes the sticky figures when onCreate registers it.
 */
package com.approids.deviceinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app's start on this machine, no test: `mvn test -Dtest=ShowScreen` runs MainActivity under
 * Robolectric, gives it a phone's battery broadcast and storage figures, and saves its screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreen {

	@Test
	public void show() throws Exception {

		// By BatteryReceiver's own table, plugged value 2 means USB, and 3912 is in millivolts.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 3912).putExtra(BatteryManager.EXTRA_PLUGGED, 2));
		// 4 KB blocks: 64 GB with 20 GB free inside, a 32 GB card with 12 GB free
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 16777216, 5242880, 5242880);
		// The state is set to mounted so that MemoryReader measures the card instead of returning
		// zeros.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8388608, 3145728, 3145728);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View screen = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The screen system property, when set, replaces the default output path.
		File file = new File(System.getProperty("screen", "target/screen.png"));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Prints the absolute path, since the default path is relative to the working directory.
		System.out.println("screen saved to " + file.getAbsolutePath());
	}

}
