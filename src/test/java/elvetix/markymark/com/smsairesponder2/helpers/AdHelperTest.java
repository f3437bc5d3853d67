/*
 * Checks when AdHelper allows an ad and the time it records. shouldShowAds is driven through
 * PrefsHelper values: the stored RemoteConfigData, the rating-dialog flags and the last ad date.
 * One test also sends the show-ad broadcast to a started PrimaryActivity and checks the date
 * written afterwards.
 */
package elvetix.markymark.com.smsairesponder2.helpers;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import elvetix.markymark.com.smsairesponder2.model.RemoteConfigData;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdHelperTest extends AppTestSupport {

    private static final long MINUTE = 60L * 1000;

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void interstitialShownOnTheShowAdBroadcastRecordsTheAdTime() {
        returningUser(app);
        Robolectric.buildActivity(PrimaryActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // -1 is the default passed in, so reading it back shows that no ad date was stored while
        // the activity resumed.
        assertEquals("ads are off by default, so resuming shows none", -1, PrefsHelper.getLastAdDate(app, -1));

        long before = System.currentTimeMillis();
        app.sendBroadcast(new Intent("AdModHelper.show_ad"));
        shadowOf(Looper.getMainLooper()).idle();

        long adDate = PrefsHelper.getLastAdDate(app, -1);
        // Bracketing with the clock read before and after the broadcast avoids depending on the
        // exact millisecond.
        assertTrue(adDate >= before && adDate <= System.currentTimeMillis());
    }

    @Test
    public void firstAdWaitsForTheRatingDialogWhenConfigured() {
        assertFalse("ads disabled", AdHelper.shouldShowAds(app));

        RemoteConfigData config = new RemoteConfigData();
        config.adsEnabled = true;
        PrefsHelper.setRemoteConfigData(config, app);
        // Enabling ads alone is not enough under the default config, which waits for the rating
        // dialog.
        assertFalse("rating dialog not handled yet", AdHelper.shouldShowAds(app));

        PrefsHelper.setDidShowRatingDialog(true, app);
        assertTrue("first ad", AdHelper.shouldShowAds(app));

        PrefsHelper.setDidShowRatingDialog(false, app);
        PrefsHelper.setTappedYesRateApp(app, true);
        // Having tapped yes to rate counts the same as having seen the dialog.
        assertTrue(AdHelper.shouldShowAds(app));

        PrefsHelper.setTappedYesRateApp(app, false);
        config.showRatingDialogBeforeAnyAds = false;
        PrefsHelper.setRemoteConfigData(config, app);
        // With neither flag set, turning off showRatingDialogBeforeAnyAds removes the wait.
        assertTrue("not configured to wait", AdHelper.shouldShowAds(app));
    }

    @Test
    public void laterAdsWaitForTheThresholdUnlessTheClockRanBackward() {
        RemoteConfigData config = new RemoteConfigData();
        config.adsEnabled = true;
        config.adDisplayThresholdMinutes = 30;
        PrefsHelper.setRemoteConfigData(config, app);
        // Without the rating prompt there is no rating wait, so only the time threshold decides
        // below.
        PrefsHelper.setMayAskToRateApp(false, app);
        long now = System.currentTimeMillis();

        // 29 and 31 minutes fall on either side of the 30-minute threshold without landing on it,
        // because some time passes between reading now and the call.
        PrefsHelper.setLastAdDate(now - 29 * MINUTE, app);
        assertFalse(AdHelper.shouldShowAds(app));

        PrefsHelper.setLastAdDate(now - 31 * MINUTE, app);
        assertTrue(AdHelper.shouldShowAds(app));

        PrefsHelper.setLastAdDate(now + 60 * MINUTE, app);
        // A last ad date an hour in the future, as after the clock was set back, allows an ad
        // instead of blocking it.
        assertTrue("clock ran backward", AdHelper.shouldShowAds(app));
    }
}
