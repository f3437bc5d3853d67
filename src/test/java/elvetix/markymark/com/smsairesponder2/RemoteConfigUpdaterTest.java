/*
 * Checks what PrimaryActivity leaves in PrefsHelper's stored remote config, and how it acts on a
 * usage limit. setUp seeds a returning user so no sync or update check runs. start builds the
 * activity and idles the main looper so work posted during startup finishes before the assertions.
 * The first test stores a config whose values differ from the asserted ones and shows they are
 * replaced. The second stores a two-message limit, records three replies and checks the blocked
 * screen.
 */
package elvetix.markymark.com.smsairesponder2;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import elvetix.markymark.com.smsairesponder2.fragment.UnderConstructionFragment;
import elvetix.markymark.com.smsairesponder2.helpers.UsageTracker;
import elvetix.markymark.com.smsairesponder2.model.RemoteConfigData;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote config as PrimaryActivity sets it up: the defaults XML, a fetch with no server, then PrefsHelper. */
public class RemoteConfigUpdaterTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        returningUser(app);
    }

    private PrimaryActivity start() {
        PrimaryActivity activity = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void defaultsXmlReachesRemoteConfigData() {
        // Each field set here differs from the value asserted after start, so a passing assertion
        // means the field was rewritten, not left as stored.
        RemoteConfigData earlier = new RemoteConfigData();
        earlier.rateAppDelayDays = 9.5f;
        earlier.rateAppDelaySessions = 3;
        earlier.shouldUseRateAppDelayDays = false;
        earlier.maxFreeMessages = 500;
        earlier.maxSmsReachedMessage = "earlier";
        earlier.adsEnabled = true;
        earlier.showRatingDialogBeforeAnyAds = false;
        earlier.adDisplayThresholdMinutes = 5;
        earlier.updateAppType = RemoteConfigData.UPDATE_APP_FORCE;
        PrefsHelper.setRemoteConfigData(earlier, app);

        start();

        RemoteConfigData data = PrefsHelper.getRemoteConfigData(app);
        // Delta 0f demands exact float equality, and 2f is exact in binary, so no rounding is at
        // stake.
        assertEquals(2f, data.rateAppDelayDays, 0f);
        assertEquals(8, data.rateAppDelaySessions);
        assertTrue(data.shouldUseRateAppDelayDays);
        assertFalse(data.shouldUseRateAppDelaySessions);
        assertEquals(RemoteConfigData.NO_LIMIT, data.maxFreeMessages);
        assertEquals("", data.maxSmsReachedMessage);
        assertFalse(data.adsEnabled);
        assertTrue(data.showRatingDialogBeforeAnyAds);
        assertEquals(30, data.adDisplayThresholdMinutes);
        assertFalse(data.uxcamEnabled);
        assertEquals(RemoteConfigData.UPDATE_APP_SUGGEST, data.updateAppType);
        assertFalse(data.bannerAdsEnabled);
    }

    @Test
    public void overLimitUserSeesTheConstructionMessage() {
        RemoteConfigData config = new RemoteConfigData();
        config.maxFreeMessages = 2;
        config.maxSmsReachedMessage = "You used all <b>free</b> replies";
        PrefsHelper.setRemoteConfigData(config, app);
        PrefsHelper.setServiceEnabled(true, app);
        // Three tracked replies, one over the limit of 2.
        for (int i = 0; i < 3; i++) {
            UsageTracker.trackSmsUsage(app);
        }

        PrimaryActivity activity = start();

        UnderConstructionFragment fragment = (UnderConstructionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(UnderConstructionFragment.class.getSimpleName());
        // getText().toString() keeps only the characters, so the expected string without the <b>
        // tags shows the message was rendered as markup rather than shown raw.
        TextView text = fragment.getView().findViewById(R.id.construction_text);
        assertEquals("You used all free replies", text.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.navigation).getVisibility());
        // Reaching the limit also clears the service flag that was set before start.
        assertFalse(PrefsHelper.isServiceEnabled(app));
    }
}
