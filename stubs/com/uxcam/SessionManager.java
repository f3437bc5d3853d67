// Stand-in for UXCam's SessionManager (the UXCam SDK is not served): keeps whether a session runs and its
// local id; nothing is recorded or uploaded.
package com.uxcam;

import android.app.Activity;
import android.content.Context;

import com.uxcam.activity.ActivityDataTracker;
import com.uxcam.util.AppContext;
import com.uxcam.util.Logger;
import com.uxcam.video.screen.ScreenState;

import java.util.UUID;

public class SessionManager {
	private static final String TAG = SessionManager.class.getSimpleName();
	private static final SessionManager instance = new SessionManager();
	private static boolean running = false;
	private static String sessionId;

	public static SessionManager getInstance() {
		return instance;
	}

	static void start(Context context) {
		if (!running) {
			running = true;
			sessionId = UUID.randomUUID().toString();
			Logger.debug(TAG, "Session started: " + sessionId);
		}
	}

	static boolean isRunning() {
		return running;
	}

	static String getSessionId() {
		return sessionId;
	}

	public static void stop(Context context) {
		running = false;
		sessionId = null;
		ScreenState.trackedActivities.clear();
		ScreenState.sensitiveViews.clear();
	}

	/** A new screen: its sensitive views are looked up again. */
	public void updateScreen(boolean onCreate) {
		ScreenState.sensitiveViews.clear();
	}

	public static void trackActivity(Activity activity) {
		ScreenState.trackedActivities.add(activity);
	}

	/** Nothing is recorded, so there is nothing to pause. */
	public static void onPause() {
	}

	public static void onAppBackground() {
		if (running && sessionId != null) {
			Logger.debug(TAG, "Session ended: " + sessionId);
			sessionId = null;
		}
	}

	/** Coming back from the background starts a new session; the started screen is tracked. */
	public static void onActivityStarted(boolean onCreate) {
		if (!running) {
			return;
		}
		if (sessionId == null) {
			sessionId = UUID.randomUUID().toString();
		}
		Activity activity = AppContext.getCurrentActivity();
		if (activity != null) {
			new ActivityDataTracker(activity).trackScreen(onCreate);
		}
	}
}
