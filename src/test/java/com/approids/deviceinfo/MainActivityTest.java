/*
 * Starts MainActivity under Robolectric with native graphics and checks the rendered screen
 * through the texts caught by the Screen canvas and the colours of chosen pixels in its bitmap.
 * The @Before method gives the device a sticky battery broadcast at 45 percent, data-partition
 * figures, an unmounted card and both compass sensors. All of these are in place before start()
 * creates the activity, so its receiver and views find them.
 */
package com.approids.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.preference.ListPreference;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/** A canvas that keeps the texts drawn on it readably: filled, not outlined by a wide stroke. */
	static class Screen extends Canvas {

		/**
		 * Texts are trimmed, so a padded label still matches the asserted string.
		 */
		List<String> texts = new ArrayList<>();
		Bitmap bitmap;

		Screen(View view) {

			// Sizes the bitmap to the laid-out view and draws the whole view into it, so the texts
			// and the bitmap come from the same draw.
			this(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
			view.draw(this);
		}

		Screen(Bitmap bitmap) {

			super(bitmap);
			this.bitmap = bitmap;
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {

			if (paint.getStyle() == Paint.Style.FILL)
				texts.add(text.trim());
			super.drawText(text, x, y, paint);
		}
	}

	Context context = RuntimeEnvironment.getApplication();
	ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
	Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

	@Before
	public void device() {

		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, 0));
		// 256000 blocks of 4 KB with 64000 available make 1000 MB with 250 MB free, three quarters
		// in use, which matches the 75% asserted below.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 256000, 64000, 64000);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// The sensors are added before any CompassSensor is built, so its registration finds both.
		sensors.addSensor(accelerometer);
		sensors.addSensor(magnetometer);
	}

	MainActivity start() {

		// setup() runs create, start and resume and makes the activity visible, so the view is
		// laid out with a size before it is drawn.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	View statusView(MainActivity activity) {

		// The content frame's first child is the StatusView that setContentView set.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void screenShowsAllSixParts() {

		View view = statusView(start());
		// the first draw starts listening to the sensors
		new Screen(view);
		// lying flat, its top to the east
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.81f }).build());
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[] { -20, 0, -40 }).build());
		// Taken just before the drawing, so the clock text asserted below reads the same hours and
		// minutes.
		DateTime now = new DateTime();
		Screen screen = new Screen(view);

		assertTrue(screen.texts.toString(), screen.texts.contains(now.getHours() + ":" + now.getMinutes()));
		assertTrue(screen.texts.containsAll(List.of("Battery", "45%", "CPU", "Sd Card not Available.", "Storage", "75%")));
		// the needle, taller than wide, lies across once the heading is east
		int w = view.getWidth(), h = view.getHeight();
		assertEquals(0xff008080, screen.bitmap.getPixel(w / 2 + 20, h * 65 / 100 + 12));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeShowsTheTitles() {

		Screen screen = new Screen(statusView(start()));

		assertTrue(screen.texts.toString(), screen.texts.containsAll(List.of("Battery info:", "CPU INFO :", "Internal Memory:")));
	}

	@Test
	public void batteryRingTurnsRedBelowTheLevelChosenInSettings() {

		MainActivity activity = start();
		View view = statusView(activity);
		// x lies the circleRadius dimension to the right of the view's centre line, and y lies 53
		// percent of the way down plus 3 pixels; the ring's colour is read at that point.
		int x = view.getWidth() / 2 + activity.getResources().getDimensionPixelSize(R.dimen.circleRadius);
		int y = view.getHeight() * 53 / 100 + 3;
		// With the default setting, the ring is yellow at 45 percent.
		assertEquals(0xffffff00, new Screen(view).bitmap.getPixel(x, y));

		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("Settings", menu.getItem(0).getTitle());
		activity.onOptionsItemSelected(menu.getItem(0));
		// The intent the menu item started is used to build SettingsActivity, just as the app
		// would.
		Intent settings = shadowOf(activity).getNextStartedActivity();
		ListPreference level = (ListPreference) Robolectric.buildActivity(SettingsActivity.class, settings)
				.setup().get().findPreference("battery_level");
		// Index 4 holds the value 50, as the next assert shows; it is stored before the view is
		// drawn again.
		level.setValueIndex(4);

		assertEquals("50", level.getValue());
		// The same view, drawn again, now treats 45 percent as below 50 and paints the ring red,
		// so the setting is read at draw time rather than at start.
		assertEquals(0xffff0000, new Screen(view).bitmap.getPixel(x, y));
	}

}
