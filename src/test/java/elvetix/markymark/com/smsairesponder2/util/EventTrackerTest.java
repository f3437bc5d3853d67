/*
 * Checks that launching PrimaryActivity logs an "App Start" custom event to Answers carrying the
 * paid-SMS count, the paid-usage flag and the app version, and sends the same event to Firebase
 * Analytics without the version. The preferences are set before the activity is built, because the
 * attributes checked afterwards must reflect them.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class EventTrackerTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartEventCarriesItsAttributesAndTheVersion() {
        returningUser(app);
        // Four paid requests here is what the "4" attribute must show, stored as text rather than
        // as a number.
        PrefsHelper.setNumPaidSmsRequests(4, app);
        List<Pair<String, Bundle>> firebase = FirebaseAnalytics.getInstance(app).getLoggedEvents();
        // The Firebase list may already hold earlier events, so its size is saved here and only
        // entries added after this index are searched once setup has run.
        int firebaseBefore = firebase.size();

        Robolectric.buildActivity(PrimaryActivity.class).setup();

        CustomEvent appStart = null;
        // Should several App Start events be logged, the loop keeps the last one.
        for (CustomEvent event : Answers.getInstance().getCustomEvents()) {
            if (event.getEventName().equals("App Start")) appStart = event;
        }
        assertNotNull(appStart);
        Map<String, Object> attributes = appStart.getCustomAttributes();
        assertEquals("4", attributes.get("Weekly paid SMS requests used"));
        // The flag is compared as the capitalised text "True", not as a boolean.
        assertEquals("True", attributes.get("Allow paid usage"));
        assertEquals(AppUtils.getAppVersion(), attributes.get("Version"));

        // Firebase gets the same event, without the version.
        Bundle forwarded = null;
        // Starting the sublist at the saved size limits the search to events logged during this
        // activity's setup; the last match wins.
        for (Pair<String, Bundle> event : firebase.subList(firebaseBefore, firebase.size())) {
            if (event.first.equals("App Start")) forwarded = event.second;
        }
        assertNotNull(forwarded);
        assertEquals("4", forwarded.getString("Weekly paid SMS requests used"));
        assertFalse(forwarded.containsKey("Version"));
    }
}
