/*
 * Connects one Activity to the session recorder. trackScreen reports the screen to SessionManager,
 * then walks the window's whole view tree and adds password fields to ScreenState.sensitiveViews;
 * when Config.maskEditTexts is set, it also adds every EditText. It then passes the activity to
 * SessionManager. dispatchTouch sends each touch event to a gesture detector and a scale detector,
 * both built on demand from GestureHelper's shared listener. stopServices stops the session using
 * the application context.
 */
package com.uxcam.activity;

import android.app.Activity;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.uxcam.SessionManager;
import com.uxcam.config.Config;
import com.uxcam.gesture.GestureHelper;
import com.uxcam.util.AppContext;
import com.uxcam.util.Logger;
import com.uxcam.video.screen.ScreenState;

import java.lang.ref.WeakReference;

public class ActivityDataTracker {
	private static final String TAG = ActivityDataTracker.class.getSimpleName();
	private Activity activity;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;

	public ActivityDataTracker(Activity activity) {
		this.activity = activity;
	}

	
	/**
	 * Stops the session with the application context; any exception is logged rather than thrown.
	 */
	public static void stopServices() {
		try {
			SessionManager.getInstance();
			SessionManager.stop(AppContext.getContext());
			Logger.debug(TAG, "Stopping all uxcam services");
		} catch (Exception e) {
			Logger.error(TAG, e);
		}

	}

	/**
	 * Recurses depth-first and tests only non-ViewGroup children, so a view that is both a
	 * password field and an EditText is added twice when masking is on.
	 */
	private void maskSensitiveFields(ViewGroup parent) {

		for (int i = 0; i < parent.getChildCount(); i++) {

			View child = parent.getChildAt(i);

			if (child instanceof ViewGroup) {
				maskSensitiveFields((ViewGroup) child);
			} else if (child != null && child instanceof TextView) {
				TextView textView = (TextView) child;

				int inputType = textView.getInputType();
				// Any password variation counts (text, visible, web or numeric), whatever flags
				// come with it.
				int variation = inputType & InputType.TYPE_MASK_VARIATION;
				// For TYPE_CLASS_NUMBER only the numeric password variation matches; any other
				// class is tested against the three text password variations, e.g.
				// TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_PASSWORD (0x81) masks to variation 0x80 and
				// matches.
				if ((inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER
						? variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD
						: variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
						|| variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						|| variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
					// A weak reference lets the view be collected after its activity is gone, even
					// while it is still registered.
					ScreenState.sensitiveViews.add(new WeakReference<View>(textView));
				}

				if (child instanceof EditText) {

					if (Config.maskEditTexts) {
						ScreenState.sensitiveViews.add(new WeakReference<View>(textView));
					}
				}

			}
        }
    }

	/**
	 * Until GestureHelper has a listener, events are dropped. After that, one listener serves as
	 * the gesture, double-tap and scale listener.
	 */
	public final void dispatchTouch(MotionEvent ev) {

		if (gestureDetector != null) {
			
			gestureDetector.onTouchEvent(ev);
			
		} else if (GestureHelper.getInstance().getGestureListener() != null) {
		
			gestureDetector = new GestureDetector(AppContext.getContext(), GestureHelper.getInstance().getGestureListener());
			gestureDetector.setOnDoubleTapListener(GestureHelper.getInstance().getGestureListener());
			gestureDetector.onTouchEvent(ev);
			
		}


		if (scaleDetector != null) {
			
			// Only scale-detector failures are caught; an exception from the gesture detector
			// propagates to the caller.
			try {
				scaleDetector.onTouchEvent(ev);
			} catch (Exception e) {
				Logger.error("UXCamActivityData -> dispatchTouchEvent", e);
			}
		} else if (GestureHelper.getInstance().getGestureListener() != null) {
			scaleDetector = new ScaleGestureDetector(AppContext.getContext(), GestureHelper.getInstance().getGestureListener());
			scaleDetector.onTouchEvent(ev);
		}

	}

	/**
	 * Any failure, such as a missing content view, is swallowed, so the screen update may happen
	 * without masking or activity tracking.
	 */
	public final void trackScreen(boolean onCreate) {

		try {
			if (activity != null) {
				SessionManager.getInstance().updateScreen(onCreate);
				// getRootView climbs from the content frame to the window's top view, so views
				// outside the content area are scanned too.
				ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
				maskSensitiveFields(contentView);
				SessionManager.getInstance();
				SessionManager.trackActivity(activity);

			}
		} catch (Exception e) {
			
		}
    }
}
