/*
 * Scales a pixel size made for a 1920 by 1080 layout to this screen, by width when orientation is
 * "width", otherwise by height.
 */
package com.ixrerix.times.util;

import android.content.Context;

public class ScreenScaler {
	public static int scaleDimension(int inputPx, Context context, String orientation) {
		int scale = DeviceUtils.getScreenHeight(context);
		int screenWidth = DeviceUtils.getScreenWidth(context);

		if ("width".equals(orientation)) {
			scale = screenWidth;
			return inputPx * scale / 1920;
		}
		return inputPx * scale / 1080;
	}

}
