/*
 * Holds the two figures as given; MemoryReader fills them in, and SdCardInfo adds a mounted flag.
 */
package com.approids.deviceinfo;

/**
 * Size and free space of the data partition, in megabytes.
 */
public class InternalStorageInfo {

	float total;
	float free;

	public InternalStorageInfo(float total, float free) {

		this.total = total;
		this.free = free;
	}

	public float getTotal() {

		return total;
	}

	public float getFree() {

		return free;
	}

}
