package elvetix.markymark.com.smsairesponder2;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import elvetix.markymark.com.smsairesponder2.model.Contact;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import timber.log.Timber;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Runs a test class on Robolectric. SMSAiBotApplication plants its Timber tree each time Robolectric
 * creates it, once per test, so the trees are uprooted after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @After
    public final void uprootTimberTrees() {
        Timber.uprootAll();
    }

    /** A returning user whose daily sync and update check are done: no request leaves the device. */
    protected static void returningUser(Context context) {
        PrefsHelper.saveContacts(Collections.singletonList(new Contact("Bob", "555 010 3000")), context);
        PrefsHelper.setLastUpdateCheck(System.currentTimeMillis(), context);
        PrefsHelper.setLastDataSyncDate(System.currentTimeMillis(), context);
    }

    /** Starts the main screen and taps its settings tab. */
    protected static PrimaryActivity openSettingsTab() {
        PrimaryActivity activity = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
        idleMainLooper();
        activity.findViewById(R.id.navigation_settings).performClick();
        idleMainLooper();
        return activity;
    }

    /** Picasso loads on its own threads and answers through the main looper: runs it until done holds. */
    protected static void awaitMainLooper(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
