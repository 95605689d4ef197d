/*
 * Reads partition sizes through StatFs and returns them in megabytes, as floats so that fractions
 * survive. The external storage is measured only while its state is mounted; otherwise a
 * not-available result with zero sizes comes back.
 */
package com.approids.deviceinfo;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Reads the sizes of the data partition and the external storage, in megabytes. Free is the space
 * available to the app.
 */
public class MemoryReader {

	static final float MEGABYTE = 1024f * 1024f;

	public MemoryReader(Context context) {
	}

	public InternalStorageInfo getInternalStorageInfo() {

		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// Example: 256000 blocks of 4096 bytes are 1,048,576,000 bytes, which is 1000 MB.
		return new InternalStorageInfo(stat.getTotalBytes() / MEGABYTE, stat.getAvailableBytes() / MEGABYTE);
	}

	public SdCardInfo getSdCardInfo() {

		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return new SdCardInfo(false, 0, 0);

		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return new SdCardInfo(true, stat.getTotalBytes() / MEGABYTE, stat.getAvailableBytes() / MEGABYTE);
	}

}
