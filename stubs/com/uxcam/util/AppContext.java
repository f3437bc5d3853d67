// Stand-in for UXCam's com.uxcam.util.AppContext (the UXCam SDK is not served): the application and the started activity.
package com.uxcam.util;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class AppContext {
	private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

	/**
	 * The process's current application (UXCam.startWithKey is given no context), else the started
	 * activity's application.
	 */
	public static Context getContext() {
		try {
			Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			if (application != null) {
				return (Context) application;
			}
		} catch (Exception e) {
			Logger.error("AppContext", e);
		}
		Activity activity = currentActivity.get();
		return activity != null ? activity.getApplicationContext() : null;
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = new WeakReference<>(activity);
	}

	public static Activity getCurrentActivity() {
		return currentActivity.get();
	}
}
