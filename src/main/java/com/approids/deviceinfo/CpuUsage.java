/*
 * Works out the busy share of CPU time from the cumulative tick counters on the first line of
 * /proc/stat. The last totals are kept in static fields, so each new instance measures the
 * interval since the previous reading.
 */
package com.approids.deviceinfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The busy share of CPU time, from 0 to 1, read from /proc/stat when it is made: over the time since
 * the reading that an earlier instance took, and since boot the first time.
 */
public class CpuUsage {

	static long lastTotal, lastIdle;
	static float lastUsage;

	float usage;

	public CpuUsage() {

		synchronized (CpuUsage.class) {
			try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
				// cpu  user nice system idle iowait irq softirq steal ...
				String[] fields = reader.readLine().trim().split("\\s+");
				long total = 0;
				for (int i = 1; i < fields.length && i <= 8; i++)
					total += Long.parseLong(fields[i]);
				// Idle time counts both the idle and the iowait columns.
				long idle = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);

				// No tick between two readings leaves the last figure standing.
				if (total > lastTotal)
					lastUsage = 1f - (float) (idle - lastIdle) / (total - lastTotal);
				lastTotal = total;
				lastIdle = idle;
			} catch (IOException e) {
				// no new reading: the last figure stands
			}
			usage = lastUsage;
		}
	}

	public float getUsage() {

		return usage;
	}

}
