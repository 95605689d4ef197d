/*
 * Adds the mounted flag to the storage figures; when the flag is false, MemoryReader passes zero
 * for both sizes.
 */
package com.approids.deviceinfo;

/**
 * Size and free space of the external storage, in megabytes, and whether it is mounted.
 */
public class SdCardInfo extends InternalStorageInfo {

	boolean available;

	public SdCardInfo(boolean available, float total, float free) {

		super(total, free);
		this.available = available;
	}

	public boolean isAvailable() {

		return available;
	}

}
