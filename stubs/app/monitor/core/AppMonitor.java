// Small replacement for the app.monitor library's AppMonitor: watches the activity lifecycle of the application
// it is started for and logs through Timber once the app has been in the background (no started activity) for
// the delay; the wait runs on a main-looper Handler and is called off when an activity starts again.
package app.monitor.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import timber.log.Timber;

public class AppMonitor {

    private static long delayMillis = 1000L;

    /** Takes effect for the next start. */
    public static void setDelayMillis(long delay) {
        delayMillis = delay;
    }

    public static void start(Application application) {
        application.registerActivityLifecycleCallbacks(new Watcher(delayMillis));
    }

    private static class Watcher implements Application.ActivityLifecycleCallbacks, Runnable {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final long delay;
        private int startedActivities;

        Watcher(long delay) {
            this.delay = delay;
        }

        @Override
        public void run() {
            Timber.i("App has been in the background for %d ms", delay);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            handler.removeCallbacks(this);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            if (startedActivities == 0) {
                handler.postDelayed(this, delay);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
