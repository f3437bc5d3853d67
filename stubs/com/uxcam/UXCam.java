// Stand-in for the UXCam SDK's UXCam entry point (not served; session recording is not rebuilt): starts the
// activity tracking, honours opt-in/opt-out and answers with local session and user ids.
package com.uxcam;

import android.app.Application;
import android.content.Context;

import com.uxcam.activity.ActivityDataTracker;
import com.uxcam.activity.ActivityLifecycleTracker;
import com.uxcam.util.AppContext;
import com.uxcam.util.Logger;

import java.util.UUID;

public class UXCam {
	private static final String TAG = UXCam.class.getSimpleName();
	private static final String userId = UUID.randomUUID().toString();
	private static boolean optedOut = false;

	public static void startWithKey(String appKey, OnVerificationListener listener) {
		Context context = AppContext.getContext();
		String failure = null;
		if (optedOut) {
			failure = "User has opted out";
		} else if (appKey == null || appKey.trim().isEmpty()) {
			failure = "No app key";
		} else if (context == null) {
			failure = "No application context";
		}
		if (failure != null) {
			Logger.debug(TAG, "Not started: " + failure);
			if (listener != null) {
				listener.onVerificationFailed(failure);
			}
			return;
		}
		ActivityLifecycleTracker.getInstance((Application) context.getApplicationContext());
		SessionManager.start(context);
		if (listener != null) {
			listener.onVerificationSuccess();
		}
	}

	public static void optIn() {
		optedOut = false;
	}

	/** Stops a running session; later starts are refused until optIn. */
	public static void optOut() {
		optedOut = true;
		if (SessionManager.isRunning()) {
			ActivityDataTracker.stopServices();
		}
	}

	/** Test hook: whether a session was started and not stopped. */
	public static boolean isRecording() {
		return SessionManager.isRunning();
	}

	public static String urlForCurrentSession() {
		String sessionId = SessionManager.getSessionId();
		return sessionId == null ? null : "uxcam-local://session/" + sessionId;
	}

	public static String urlForCurrentUser() {
		return "uxcam-local://user/" + userId;
	}

	/** Nothing is uploaded, so the name is only logged. */
	public static void tagUsersName(String name) {
		Logger.debug(TAG, "User name: " + name);
	}

	/** Nothing is recorded, so there are no uploads to delete. */
	public static void deletePendingUploads() {
		Logger.debug(TAG, "No pending uploads");
	}
}
