/*
 * Works out when the app leaves the foreground, using activity callbacks registered once on the
 * Application. Each pause notifies SessionManager and schedules a check 2000 ms later, and any
 * resume cancels pending checks. If the check finds the app still paused after an earlier resume,
 * it calls SessionManager.onAppBackground. When ScreenState.backgroundDelay is positive, that call
 * waits a further delay, and ScreenState.isWaitingForBackground is set meanwhile. Starts record
 * the current activity, and stops drop it from ScreenState.trackedActivities.
 */
package com.uxcam.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.uxcam.SessionManager;
import com.uxcam.util.AppContext;
import com.uxcam.util.Logger;
import com.uxcam.video.screen.ScreenState;

@TargetApi(14)
public class ActivityLifecycleTracker
		implements
		Application.ActivityLifecycleCallbacks 
	{
		/**
		 * A Handler made without a Looper binds to the constructing thread's looper, so
		 * getInstance must run on a looper thread.
		 */
		private Handler handler =  new Handler();
		public static final String TAG =  ActivityLifecycleTracker.class.getName();
		private static ActivityLifecycleTracker instance;
		/**
		 * wasResumed limits onAppBackground to once per resumed period; isPaused starts true.
		 */
		private boolean wasResumed = false;
		private boolean isPaused = true;
		
		public static boolean isBackground=false;
		
		private Runnable pauseCheck;
		private Runnable backgroundCheck;
		
		/**
		 * Unsynchronized lazy singleton; the application argument is used only on the first call.
		 */
		public static ActivityLifecycleTracker getInstance(Application application) {
			if (null == instance) {
				instance = new ActivityLifecycleTracker();
				application.registerActivityLifecycleCallbacks(instance);
			}
			return instance;
		}

	
		/**
		 * The runnable fields are never reset to null, so after the first pause every call clears
		 * isBackground.
		 */
		private void cancelPendingChecks(){
			if (null!=pauseCheck){
				handler.removeCallbacks(pauseCheck);
				isBackground = false;
			}

			if (null!=backgroundCheck){
				handler.removeCallbacks(backgroundCheck);
				isBackground= false;
			}
			
		}
		
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			isPaused=false;
			wasResumed = true;
			cancelPendingChecks();
		}
		
		@Override
		public void onActivityPaused(Activity activity) {
				SessionManager.onPause();
				isPaused = true;
				cancelPendingChecks();
				
				// isBackground stays true only until the check runs or a resume cancels it.
				if (ScreenState.keepRecordingOnPause) {
					isBackground = true;
				}
				
				// If no activity resumes within the delay, the app is treated as gone to background
				handler.postDelayed(pauseCheck = new Runnable() {
					@Override
					public final void run() {
						if (ScreenState.backgroundDelay>0) {
							ScreenState.isWaitingForBackground = true;

							// Total wait from pause is 2000 ms plus backgroundDelay, e.g. 500
							// gives 2500 ms.
							handler.postDelayed(backgroundCheck = new Runnable() {
								@Override
								public final void run() {
									isBackground = false;
									if (wasResumed && isPaused) {
										wasResumed = false;
										Logger.debug(TAG, "went background");
										SessionManager.onAppBackground();
									}
									ScreenState.isWaitingForBackground = false;
								}
							}, ScreenState.backgroundDelay);
						} else {
							ScreenState.isWaitingForBackground = false;
							isBackground = false;
							if (wasResumed && isPaused) {
								wasResumed = false;
								Logger.debug(TAG, "went background");
								SessionManager.onAppBackground();
							}
						}
					}
				}, 2000);
		}
		
		@Override
		public void onActivityStarted(Activity activity) {
			AppContext.setCurrentActivity(activity);
			SessionManager.onActivityStarted(false);
		}
		
		@Override
		public void onActivityStopped(Activity activity) {
			// Stopped activities leave the tracked list here; starting only sets the current
			// activity.
			ScreenState.trackedActivities.remove(activity);
		}

		
		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
		
		@Override
		public void onActivityDestroyed(Activity activity) {
		}
		
	}
