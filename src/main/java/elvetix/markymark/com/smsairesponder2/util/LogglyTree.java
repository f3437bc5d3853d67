/*
 * Timber tree that sends app logs to Crashlytics and, when the loggly_enabled preference is on, to
 * Loggly. Each log call reads that preference and drops verbose and debug output unless Loggly is
 * on. It then reports throwables and warnings to Crashlytics and sends the tag and message to
 * Loggly as JSON.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.inrista.loggliest.Loggly;

import org.json.JSONException;
import org.json.JSONObject;

import elvetix.markymark.com.smsairesponder2.SMSAiBotApplication;
import timber.log.Timber;

/**
 * Logs given log to Loggly
 **/
public class LogglyTree extends Timber.Tree {

    @Override
    protected void log(int level, String tag, String message, Throwable t) {
        // Read on every call, so changing the preference takes effect without rebuilding the tree.
        boolean logglyEnabled = PrefsHelper.isLogglyEnabled(SMSAiBotApplication.getAppContext());
        if (!logglyEnabled && (level == Log.VERBOSE || level == Log.DEBUG)) return;

        // Crashlytics failures are caught here so the Loggly step below still runs.
        try {
            if (t != null) {
                Crashlytics.log(message);
                Crashlytics.logException(t);
            }

            if (level == Log.WARN) {
                Crashlytics.log(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (logglyEnabled) logToLoggly(level, tag, message);
    }

    private void logToLoggly(int level, String tag, String message) {
        JSONObject object = new JSONObject();
        try {
            object.put("component", tag);
            object.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON goes under the "rawmsg" key at the Loggly level that matches the Android level;
        // a level outside these five cases sends nothing.
        switch (level) {
            case Log.VERBOSE:
                Loggly.v("rawmsg", object);
                break;
            case Log.DEBUG:
                Loggly.d("rawmsg", object);
                break;
            case Log.INFO:
                Loggly.i("rawmsg", object);
                break;
            case Log.WARN:
                Loggly.w("rawmsg", object);
                break;
            case Log.ERROR:
                Loggly.e("rawmsg", object);
                break;
        }
    }
}
