/*
 * Checks where Timber lines end up. With the Loggly preference on, a debug line becomes one Loggly
 * entry holding the level letter, the tag as component, the message and the device id. With that
 * preference left unset, debug lines are dropped and only warnings and errors reach Crashlytics,
 * with the error's exception kept as well.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.inrista.loggliest.Loggly;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import timber.log.Timber;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The LogglyTree that SMSAiBotApplication plants at start. */
public class LogglyTreeTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withAdvancedLoggingOnTimberLinesReachLoggly() throws Exception {
        PrefsHelper.setLogglyEnabled(true, app);

        Timber.tag("Push").d("token refreshed");

        List<JSONObject> entries = Loggly.getEntries();
        // Exactly one entry is expected, so nothing else logged during this test may reach Loggly.
        assertEquals(1, entries.size());
        JSONObject entry = entries.get(0);
        // The level is the single letter D; the tag and the message sit inside the nested rawmsg
        // object.
        assertEquals("D", entry.getString("level"));
        assertEquals("Push", entry.getJSONObject("rawmsg").getString("component"));
        assertEquals("token refreshed", entry.getJSONObject("rawmsg").getString("message"));
        assertEquals(DeviceInfo.getAndroidId(app), entry.getString("device_id"));
    }

    @Test
    public void withAdvancedLoggingOffOnlyWarningsAndErrorsReachCrashlytics() {
        Crashlytics crashlytics = Crashlytics.getInstance();
        RuntimeException error = new RuntimeException("boom");

        Timber.d("dropped");
        Timber.w("low battery");
        Timber.e(error, "failed");

        assertTrue(Loggly.getEntries().isEmpty());
        // Two lines are expected: the warning text exactly as given, and the error line, which
        // only has to start with "failed", so text appended after it still passes.
        assertEquals(2, crashlytics.getLogs().size());
        assertEquals("low battery", crashlytics.getLogs().get(0));
        assertTrue(crashlytics.getLogs().get(1).startsWith("failed"));
        assertEquals(1, crashlytics.getLoggedExceptions().size());
        // assertSame requires the very exception object passed to Timber.e, not a copy or a
        // wrapper.
        assertSame(error, crashlytics.getLoggedExceptions().get(0));
    }
}
