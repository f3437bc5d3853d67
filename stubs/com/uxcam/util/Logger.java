// Stand-in for UXCam's com.uxcam.util.Logger (the UXCam SDK is not served): writes to logcat.
package com.uxcam.util;

import android.util.Log;

public class Logger {
	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void error(String tag, Exception e) {
		Log.e(tag, String.valueOf(e.getMessage()), e);
	}
}
