/*
 * Tests how the main screen chooses what to show at start and on return: the intro hand-off, the
 * tab bar, cached disabled and force-update states, the update and rating dialogs, link and
 * message extras, and the deep-link library's start-up. setUp swaps HttpHelper's static client for
 * one that sends every request to the local server, and tearDown restores the original. Warnings
 * logged through Timber are collected for the last test. Most tests seed PrefsHelper, launch with
 * the intro marked as seen, then inspect the fragment in the container.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.branch.referral.Branch;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import timber.log.Timber;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.dialog.RatingDialog;
import elvetix.markymark.com.smsairesponder2.fragment.ContactListFragment;
import elvetix.markymark.com.smsairesponder2.fragment.ForceUpdateFragment;
import elvetix.markymark.com.smsairesponder2.fragment.SettingsFragment;
import elvetix.markymark.com.smsairesponder2.fragment.UnderConstructionFragment;
import elvetix.markymark.com.smsairesponder2.helpers.HttpHelper;
import elvetix.markymark.com.smsairesponder2.model.AppState;
import elvetix.markymark.com.smsairesponder2.model.RemoteConfigData;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as the app starts it. The config hosts RemoteService calls are answered by a
 * MockWebServer on loopback (HttpHelper's client is pointed at it), with the paths in {@link #served}
 * and an empty 404 otherwise; AsyncTasks run on the calling thread.
 */
public class PrimaryActivityTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The dispatcher reads this map on the server's thread at request time, so entries a test adds
     * after a launch are served to later requests.
     */
    private final Map<String, String> served = new HashMap<>();
    /**
     * Messages logged at WARN level through Timber, in order; messages at other priorities are not
     * kept.
     */
    private final List<String> warnings = new ArrayList<>();
    private MockWebServer server;
    /**
     * Holds HttpHelper's static client from before setUp so tearDown can put it back. It is typed
     * Object because it is read by reflection.
     */
    private Object originalClient;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = served.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        originalClient = ReflectionHelpers.getStaticField(HttpHelper.class, "client");
        // The interceptor keeps only the request's encoded path and replays it on the mock server,
        // so a request to any host for /version.json is answered from served under that same key;
        // query strings are dropped.
        ReflectionHelpers.setStaticField(HttpHelper.class, "client", new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(server.url(chain.request().url().encodedPath())).build())).build());
        // Running AsyncTask bodies inline makes each fetch finish during the launch that starts
        // it; tests that need to control timing replace this executor with a list.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (priority == android.util.Log.WARN) warnings.add(message);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Restoring the client before shutdown keeps later tests from sending requests to a server
        // that no longer listens.
        ReflectionHelpers.setStaticField(HttpHelper.class, "client", originalClient);
        server.shutdown();
    }

    /**
     * Marks the intro as already shown so the activity goes straight to its main content instead
     * of handing off to the intro; a null intent builds it with the default launch intent.
     */
    private PrimaryActivity launch(Intent intent) {
        PrefsHelper.setDisplayedIntroScreen(app, true);
        return Robolectric.buildActivity(PrimaryActivity.class, intent).setup().get();
    }

    private static Fragment shown(PrimaryActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void firstLaunch_handsOnToIntro_whoseDoneOpensContactList() {
        // No intro flag is set here, so the first launch must finish itself and start the intro.
        // The intent each activity starts is then used to build the next one, as the system would.
        PrimaryActivity first = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
        assertTrue(first.isFinishing());
        Intent introIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), introIntent.getComponent().getClassName());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, introIntent).setup().get();
        intro.findViewById(R.id.button_done).performClick();
        assertTrue(intro.isFinishing());
        Intent mainIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PrimaryActivity.class.getName(), mainIntent.getComponent().getClassName());

        PrimaryActivity main = Robolectric.buildActivity(PrimaryActivity.class, mainIntent).setup().get();
        assertFalse(main.isFinishing());
        assertTrue(shown(main) instanceof ContactListFragment);
    }

    @Test
    public void bottomNavigation_switchesTabs_ignoringTapsWithin400ms() throws InterruptedException {
        PrimaryActivity activity = launch(null);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(View.VISIBLE, navigation.getVisibility());

        // canNavigate reads the wall clock, which the looper's idling does not advance.
        navigation.findViewById(R.id.navigation_settings).performClick();
        // The time is taken right after the settings tap, so a home tap now falls inside the 400
        // ms window and must leave settings selected.
        long switchedAt = System.currentTimeMillis();
        navigation.findViewById(R.id.navigation_home).performClick();
        assertEquals("a tap within 400 ms is ignored", R.id.navigation_settings, navigation.getSelectedItemId());
        // The fragment is checked after 100 ms of looper time, giving any posted fragment
        // transaction time to run.
        idleFor(100);
        assertTrue(shown(activity) instanceof SettingsFragment);

        // Sleeps until 400 ms past the first tap: if 30 ms have already passed, it sleeps 370 ms.
        // The next tap then falls outside the window, and Math.max keeps the sleep from going
        // negative when the test ran slow.
        Thread.sleep(Math.max(0, switchedAt + 400 - System.currentTimeMillis()));
        navigation.findViewById(R.id.navigation_home).performClick();
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        idleFor(100);
        assertTrue(shown(activity) instanceof ContactListFragment);
    }

    @Test
    public void cachedDisabledState_showsItsMessageAndHidesNavigation() {
        AppState state = new AppState();
        state.state = AppState.STATE_DISABLED;
        // The cached message contains HTML bold tags, and the text view is expected to read back
        // without them.
        state.disabledMessage = "Back <b>soon</b>";
        PrefsHelper.setAppState(state, app);

        PrimaryActivity activity = launch(null);

        assertTrue(shown(activity) instanceof UnderConstructionFragment);
        assertEquals("Back soon", ((TextView) activity.findViewById(R.id.construction_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.navigation).getVisibility());

        // The server enables the app again: the contact list and the tabs come back.
        served.put("/app_state.json", "{\"state\": \"enabled\"}");
        List<Runnable> background = new ArrayList<>();
        // Collecting the AsyncTask bodies instead of running them lets the second launch first
        // come up from the cached disabled state. The collected tasks are then run on the test
        // thread, and the main looper is drained so their results reach the activity.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        activity = launch(null);
        idleFor(1000);
        // An index loop rather than a for-each, so tasks queued while earlier ones run are also
        // run in the same pass instead of breaking the iteration.
        for (int i = 0; i < background.size(); i++) background.get(i).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof ContactListFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigation).getVisibility());
    }

    @Test
    public void cachedForceUpdate_showsUpdateScreen() {
        RemoteConfigData config = new RemoteConfigData();
        config.updateAppType = RemoteConfigData.UPDATE_APP_FORCE;
        PrefsHelper.setRemoteConfigData(config, app);
        // The forced type and the update flag are both cached and nothing is served, so the update
        // screen must come from the cached values at launch.
        PrefsHelper.setUpdateAvailable(true, app);

        PrimaryActivity activity = launch(null);

        assertTrue(shown(activity) instanceof ForceUpdateFragment);
        assertNotNull(activity.findViewById(R.id.update_button));
    }

    @Test
    public void forceUpdateFoundWhileInBackground_showsUpdateScreenOnReturn() {
        served.put("/version.json", "4.0.7");
        List<Runnable> background = new ArrayList<>();
        // The version fetch is held back until the activity has been stopped. The forced-update
        // config is written only after the first setup, so the first launch shows its normal
        // content.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        PrefsHelper.setDisplayedIntroScreen(app, true);
        ActivityController<PrimaryActivity> controller = Robolectric.buildActivity(PrimaryActivity.class).setup();
        // the fetched remote config asks for a forced update
        RemoteConfigData config = new RemoteConfigData();
        config.updateAppType = RemoteConfigData.UPDATE_APP_FORCE;
        PrefsHelper.setRemoteConfigData(config, app);

        // Pausing, stopping and saving state before the collected tasks run means their result
        // arrives while the activity is in the background. The switch to the update screen, with
        // the tabs hidden, is expected on restart.
        controller.pause().stop().saveInstanceState(new Bundle());
        for (int i = 0; i < background.size(); i++) background.get(i).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsHelper.isUpdateAvailable(app));

        controller.restart().resume().postResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(controller.get()) instanceof ForceUpdateFragment);
        assertEquals(View.GONE, controller.get().findViewById(R.id.navigation).getVisibility());
    }

    @Test
    public void newerVersionOnServer_withSuggestType_showsUpdateDialog() {
        // A served version newer than the app's makes an update available. With no forced type
        // cached, the result is the suggest dialog rather than the update screen.
        served.put("/version.json", "4.0.7");

        launch(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PrefsHelper.isUpdateAvailable(app));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.update_msg), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void ratingDue_showsRatingDialogAfterOneSecond() {
        // The last rating response was three days before now: 3 * 24 * 3600 * 1000 = 259,200,000
        // ms. The dialog must be absent right after launch and showing after 1000 ms of looper
        // time.
        PrefsHelper.setLastRateAppResponseDate(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L, app);

        launch(null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        idleFor(1000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog);
        assertTrue(dialog.isShowing());
        assertTrue(PrefsHelper.isDidShowRatingDialog(app));
    }

    @Test
    public void intentExtras_urlOpensBrowserOverMessage_messageAloneShowsDialog() {
        // Both extras are given and only the link is acted on: a view intent for it is started and
        // no alert appears.
        PrimaryActivity activity = launch(new Intent(app, PrimaryActivity.class)
                .putExtra("url", "https://example.com/news").putExtra("in_app_message", "ignored"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.com/news"), browser.getData());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        launch(new Intent(app, PrimaryActivity.class).putExtra("in_app_message", "Hello there"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Hello there", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void branch_startedByApp_initErrorIsLoggedNotThrown() {
        // Branch.getInstance() is non-null before launch, so the activity's start reaches the
        // library. The test passes only if a WARN message naming the missing key was logged,
        // showing the error went to the log instead of propagating.
        assertNotNull(Branch.getInstance());

        launch(null);

        boolean logged = false;
        // OR-ing over every warning makes the check independent of order; null messages are
        // skipped before contains is called.
        for (String warning : warnings) logged |= warning != null && warning.contains("branch_key");
        assertTrue("Branch's error reaches onStart's error branch: " + warnings, logged);
    }
}
