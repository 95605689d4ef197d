/*
 * Multiplies by the display's density factor: at 1.5, 35 dp becomes 52.5 pixels.
 */
package com.approids.deviceinfo;

import android.content.Context;

/**
 * Turns density-independent sizes into pixels of the context's display.
 */
public class DensityUtil {

	public float dpToPixels(float dp, Context context) {

		return dp * context.getResources().getDisplayMetrics().density;
	}

}
