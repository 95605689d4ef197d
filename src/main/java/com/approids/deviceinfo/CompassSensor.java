/*
 * Keeps one compass heading in static fields that a single sensor listener updates from
 * accelerometer and magnetic-field events. The constructor registers that listener with the
 * application's SensorManager the first time it meets that manager. getAzimuth reads the heading
 * the listener last worked out, so every instance returns the same value.
 */
package com.approids.deviceinfo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The heading in degrees (0 north, 90 east) from the last accelerometer and magnetic field
 * readings. One listener on the application's SensorManager serves every instance, so making one
 * per draw adds none.
 */
public class CompassSensor {

	/**
	 * The manager the listener was last registered with; it is compared under the class lock, so
	 * building more instances registers nothing more.
	 */
	static SensorManager listenedTo;
	static float[] gravity, geomagnetic;
	static float azimuth;

	static final SensorEventListener listener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {

			// Each event replaces only its own sensor's stored copy; the clone keeps that copy
			// unchanged if the event's array is later reused.
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
				gravity = event.values.clone();
			else
				geomagnetic = event.values.clone();

			float[] rotation = new float[9];
			// Until both sensors have reported, or while no rotation matrix can be found from
			// them, the previous heading stays, 0 at first.
			if (gravity != null && geomagnetic != null
					&& SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
				float[] orientation = SensorManager.getOrientation(rotation, new float[3]);
				// orientation[0] is in radians from -π to π; adding 360 and taking the remainder
				// maps it to 0 up to 360, so -90 becomes 270.
				azimuth = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public CompassSensor(Context context) {

		SensorManager manager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
		synchronized (CompassSensor.class) {
			if (manager != listenedTo) {
				listenedTo = manager;
				for (int type : new int[] { Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD }) {
					Sensor sensor = manager.getDefaultSensor(type);
					if (sensor != null)
						manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
				}
			}
		}
	}

	public float getAzimuth() {

		return azimuth;
	}

}
