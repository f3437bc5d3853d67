/*
 * Wraps Firebase Analytics in one lazily created, process-wide instance, and turns flat key/value
 * string arguments into the Bundle its events take. getInstance binds to the application context,
 * so the caller's Activity is not held by the singleton.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {

    private static Analytics instance;

    private FirebaseAnalytics firebaseAnalytics;

    public static Analytics getInstance(Context context) {
        if(instance == null) {
            instance = new Analytics(context.getApplicationContext());
        }

        return instance;
    }

    private Analytics(Context context) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEvent(String eventName, Bundle bundle) {
        this.firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Arguments are read in pairs: ("a","1","b","2") gives a=1 and b=2. A null or odd-length array
     * gives null instead of a partial bundle. No arguments give an empty bundle.
     */
    public static Bundle createBundle(String... keyValues) {
        Bundle bundle = null;

        if(keyValues != null && keyValues.length % 2 == 0) {
            bundle = new Bundle();

            for (int i = 0, len = keyValues.length; i < len; i += 2) {
                bundle.putString(keyValues[i], keyValues[i + 1]);
            }
        }

        return bundle;
    }
}
