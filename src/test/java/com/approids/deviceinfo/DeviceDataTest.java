/*
 * Exercises the data classes under Robolectric with fixed inputs: a set display density, a sticky
 * broadcast, StatFs figures registered per directory, and sensor events sent through the shadow
 * SensorManager. The CPU test instead loads the machine itself and reads real /proc/stat counters
 * against CpuUsage's static baseline.
 */
package com.approids.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceDataTest {

	Context context = RuntimeEnvironment.getApplication();

	@Test
	@Config(qualifiers = "hdpi")
	public void dpToPixelsScalesByTheDisplayDensity() {

		// The hdpi qualifier sets the density to 1.5, so 35 dp gives 52.5 pixels.
		assertEquals(52.5f, new DensityUtil().dpToPixels(35f, context), 0.001f);
	}

	@Test
	public void minutesAndSecondsReadAsTwoDigits() {

		DateTime dateTime;
		Calendar now;
		// Repeats until both snapshots fall in the same second, so that a tick between the two
		// constructions cannot make the comparisons below differ.
		do {
			dateTime = new DateTime();
			now = Calendar.getInstance();
		} while (!dateTime.getSeconds().equals(String.format("%02d", now.get(Calendar.SECOND))));

		assertTrue(dateTime.getMinutes().matches("\\d\\d") && dateTime.getSeconds().matches("\\d\\d"));
		assertEquals(now.get(Calendar.MINUTE), Integer.parseInt(dateTime.getMinutes()));
		assertEquals(now.get(Calendar.HOUR_OF_DAY), dateTime.getHours());
		assertEquals(now.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()), dateTime.getMonth());
	}

	@Test
	public void batteryReceiverKeepsTheLatestBroadcast() {

		BatteryReceiver receiver = new BatteryReceiver();
		context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 200)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4012).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
		// Runs the main looper so that the queued broadcast reaches onReceive before the asserts.
		shadowOf(Looper.getMainLooper()).idle();

		// A level of 57 on a scale of 200 is 28.5 percent.
		assertEquals(28.5f, receiver.getLevelPercent(), 0.001f);
		assertEquals(4012, receiver.getVoltage());
		assertEquals(1, receiver.getPlugged());
	}

	@Test
	public void storageSizesAreMegabytesAndTheCardOnlyWhileMounted() {

		// 4 KB blocks: 1000 MB with 300 MB free, of which 250 MB is available to the app
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 256000, 76800, 64000);
		// 512000 blocks of 4 KB are 2000 MB, and 128000 available blocks are 500 MB.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 512000, 128000, 128000);
		MemoryReader reader = new MemoryReader(context);

		InternalStorageInfo internal = reader.getInternalStorageInfo();
		assertEquals(1000f, internal.getTotal(), 0.001f);
		assertEquals(250f, internal.getFree(), 0.001f);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SdCardInfo card = reader.getSdCardInfo();
		assertTrue(card.isAvailable());
		assertEquals(2000f, card.getTotal(), 0.001f);
		assertEquals(500f, card.getFree(), 0.001f);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Once the card is unmounted, it reports not available, and its StatFs figures are not
		// read.
		assertFalse(reader.getSdCardInfo().isAvailable());
	}

	@Test
	public void cpuUsageCoversTheTimeSinceTheLastReading() throws Exception {

		// The first reading only sets the static baseline; the usage checked comes from the second
		// reading.
		new CpuUsage();
		AtomicBoolean stop = new AtomicBoolean();
		// One busy thread per processor for half a second keeps the measured interval's busy share
		// close to 1.
		Thread[] spinners = new Thread[Runtime.getRuntime().availableProcessors()];
		for (int i = 0; i < spinners.length; i++) {
			spinners[i] = new Thread(() -> {
				while (!stop.get()) Thread.onSpinWait();
			});
			spinners[i].start();
		}
		Thread.sleep(500);
		float usage = new CpuUsage().getUsage();
		stop.set(true);
		for (Thread spinner : spinners)
			spinner.join();

		assertTrue("usage " + usage, usage > 0.7f && usage <= 1f);
	}

	@Test
	public void compassTakesTheHeadingFromOneListener() {

		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensors = shadowOf(manager);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		sensors.addSensor(accelerometer);
		sensors.addSensor(magnetometer);

		new CompassSensor(context);
		// The first construction registers the listener with this manager; the second sees the
		// same manager and must add no listener.
		int listeners = sensors.getListeners().size();
		CompassSensor compass = new CompassSensor(context);
		assertEquals(listeners, sensors.getListeners().size());

		// lying flat, its top to the east: north is on the device's left
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.81f }).build());
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[] { -20, 0, -40 }).build());
		// With both readings in, the heading is east, 90 degrees, within half a degree.
		assertEquals(90f, compass.getAzimuth(), 0.5f);
	}

}
