// Stand-in for UXCam's com.uxcam.video.screen.ScreenState (the UXCam SDK is not served): shared screen state.
package com.uxcam.video.screen;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScreenState {
	/** Views to hide on the current screen. */
	public static final List<WeakReference<View>> sensitiveViews = new ArrayList<>();
	/** Started activities of the current session. */
	public static final Set<Activity> trackedActivities = new HashSet<>();
	public static boolean keepRecordingOnPause = false;
	/** Extra wait, in milliseconds, before a paused app counts as gone to the background. */
	public static long backgroundDelay = 0;
	public static boolean isWaitingForBackground = false;
}
