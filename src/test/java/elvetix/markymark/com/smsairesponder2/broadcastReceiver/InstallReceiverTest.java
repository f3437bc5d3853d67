/*
 * Sends install referrer broadcasts through the application and checks what the receiver stores
 * via PrefsHelper and reports to Crashlytics and Answers. Each send drains the main looper so the
 * receiver has run before the assertions. Stored attributions are copied into plain HashMaps, so
 * the comparison does not depend on the map type PrefsHelper returns.
 */
package elvetix.markymark.com.smsairesponder2.broadcastReceiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InstallReceiverTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the store's install broadcast as Android would, to the receiver the manifest declares. */
    private void sendReferrer(String referrer) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a map from alternating keys and values; an odd count throws
     * ArrayIndexOutOfBoundsException when reading the value for the last key.
     */
    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Test
    public void referrerIsStoredAndMergedWithEarlierOnes() {
        sendReferrer("utm_source=x&utm_medium=y");
        assertEquals(map("utm_source", "x", "utm_medium", "y"), new HashMap<>(PrefsHelper.getInstallAttribution(app)));

        // The second referrer uses '-' between keys and values and must still overwrite
        // utm_source, add utm_campaign, and keep utm_medium from the first. The latest custom
        // event must be the attribution event carrying the new campaign.
        sendReferrer("utm_source-z&utm_campaign-c");
        assertEquals(map("utm_source", "z", "utm_medium", "y", "utm_campaign", "c"),
                new HashMap<>(PrefsHelper.getInstallAttribution(app)));

        List<CustomEvent> events = Answers.getInstance().getCustomEvents();
        CustomEvent last = events.get(events.size() - 1);
        assertEquals("Install Attributed", last.getEventName());
        assertEquals("c", last.getCustomAttributes().get("utm_campaign"));
    }

    @Test
    public void encodedPairsAreDecodedAndPairsWithoutASeparatorDropped() {
        // Decoded once, this reads utm_source=news%20letter&junk&a=b=c. The value is decoded again
        // to "news letter", "junk" has no separator and is dropped, and "a=b=c" is expected to
        // keep "b" as the value of a.
        sendReferrer("utm_source%3Dnews%2520letter%26junk%26a%3Db%3Dc");
        assertEquals(map("utm_source", "news letter", "a", "b"), new HashMap<>(PrefsHelper.getInstallAttribution(app)));
    }

    @Test
    public void malformedReferrerIsLoggedAndKeepsTheStoredOnes() {
        sendReferrer("utm_source=x");
        // "%zz" is not a valid percent escape, so URL decoding throws IllegalArgumentException.
        // That exception must be logged, and the "x" stored by the first send must survive.
        sendReferrer("utm_source=%zz");

        assertEquals(map("utm_source", "x"), new HashMap<>(PrefsHelper.getInstallAttribution(app)));
        List<Throwable> logged = Crashlytics.getInstance().getLoggedExceptions();
        assertTrue(logged.get(logged.size() - 1) instanceof IllegalArgumentException);
    }
}
