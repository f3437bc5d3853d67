// Stand-in for UXCam's com.uxcam.gesture.GestureHelper (the UXCam SDK is not served): gestures are not recorded.
package com.uxcam.gesture;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

public class GestureHelper {
	private static final GestureHelper instance = new GestureHelper();

	public interface GestureListener extends GestureDetector.OnGestureListener,
			GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {
	}

	public static GestureHelper getInstance() {
		return instance;
	}

	/** No gesture recording in the stand-in, so there is never a listener to feed. */
	public GestureListener getGestureListener() {
		return null;
	}
}
