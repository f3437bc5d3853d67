/*
 * Checks the SMS counters that UsageTracker keeps in PrefsHelper. These are a weekly paid count
 * that restarts after seven days, a total that keeps growing, and the free-limit check against the
 * remote maximum. Each test seeds preferences directly, calls trackSmsUsage and reads the counts
 * back. It passes -1 as the default, so a missing value would show up.
 */
package elvetix.markymark.com.smsairesponder2.helpers;

import android.app.Application;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.model.RemoteConfigData;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UsageTrackerTest extends AppTestSupport {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void countsEachSmsAndStartsTheWeekOnTheFirst() {
        long before = System.currentTimeMillis();

        UsageTracker.trackSmsUsage(app);
        UsageTracker.trackSmsUsage(app);

        assertEquals(2, PrefsHelper.getNumPaidSmsRequests(app, -1));
        assertEquals(2, PrefsHelper.getTotalSmsRequests(app, -1));
        long resetDate = PrefsHelper.getLastSmsCountResetDate(app, -1);
        // The first tracked message stamps the reset date with the current time, so it must fall
        // between the two clock reads.
        assertTrue(resetDate >= before && resetDate <= System.currentTimeMillis());
    }

    @Test
    public void weeklyCountRestartsOnlyAfterSevenDaysAndTheTotalKeepsGrowing() {
        PrefsHelper.setNumPaidSmsRequests(5, app);
        // Six days back is still inside the week, so the count goes from 5 to 6.
        PrefsHelper.setLastSmsCountResetDate(System.currentTimeMillis() - 6 * DAY, app);
        UsageTracker.trackSmsUsage(app);
        assertEquals(6, PrefsHelper.getNumPaidSmsRequests(app, -1));

        long weekAgo = System.currentTimeMillis() - 7 * DAY;
        PrefsHelper.setLastSmsCountResetDate(weekAgo, app);
        UsageTracker.trackSmsUsage(app);
        // At exactly seven days the weekly count restarts at 1. The total is 2, one per call in
        // this test, and the reset date moves to about now.
        assertEquals(1, PrefsHelper.getNumPaidSmsRequests(app, -1));
        assertEquals(2, PrefsHelper.getTotalSmsRequests(app, -1));
        assertTrue(PrefsHelper.getLastSmsCountResetDate(app, -1) > weekAgo + 6 * DAY);
    }

    @Test
    public void overTheFreeLimitOnlyPastTheConfiguredMaximum() {
        for (int i = 0; i < 3; i++) UsageTracker.trackSmsUsage(app);
        // With the default config, three messages are not over any limit.
        assertFalse("no limit by default", UsageTracker.isOverFreeLimit(app));

        RemoteConfigData config = new RemoteConfigData();
        config.maxFreeMessages = 3;
        PrefsHelper.setRemoteConfigData(config, app);
        // With a maximum of 3, exactly three messages are still allowed; the fourth goes over.
        assertFalse("at the limit", UsageTracker.isOverFreeLimit(app));

        UsageTracker.trackSmsUsage(app);
        assertTrue(UsageTracker.isOverFreeLimit(app));
    }
}
