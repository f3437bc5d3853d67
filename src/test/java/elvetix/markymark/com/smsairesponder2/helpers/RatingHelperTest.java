/*
 * Exercises the rate-the-app flow under Robolectric. It covers when the prompt becomes due from
 * stored dates, session counts and remote config, how the main screen shows it, and what each
 * answer in the dialog writes back. Each test drives real activities and the dialog's own views.
 * It then reads the outcome from PrefsHelper, the shadow application's queue of started activities
 * and the main looper. AsyncTask work is diverted into a list before every test, so a test can
 * count queued tasks without any of them running.
 */
package elvetix.markymark.com.smsairesponder2.helpers;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.activity.CustomResponsesListActivity;
import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import elvetix.markymark.com.smsairesponder2.dialog.RatingDialog;
import elvetix.markymark.com.smsairesponder2.model.RemoteConfigData;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class RatingHelperTest extends AppTestSupport {

    /**
     * Milliseconds in one day. The first test backdates the last answer by three days, which it
     * expects to be past the configured delay.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Application app = RuntimeEnvironment.getApplication();
    /** Background work (the feedback mail) is held here instead of being run. */
    private final List<Runnable> background = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before each test. Every AsyncTask executed afterwards is appended to the list
        // instead of being run, and JUnit builds a fresh instance per test, so the list starts
        // empty each time.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    @Test
    public void mainScreenPromptsForARatingOnceTheConfiguredDaysHavePassed() {
        returningUser(app);
        PrefsHelper.setLastRateAppResponseDate(System.currentTimeMillis() - 3 * DAY, app);

        Robolectric.buildActivity(PrimaryActivity.class).setup();
        // The dialog is expected only after one second of looper time, so it may be posted with a
        // delay rather than shown during setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog);
        assertTrue(dialog.isShowing());
        assertTrue(PrefsHelper.isDidShowRatingDialog(app));
        // Opening the main screen once counts as exactly one session.
        assertEquals(1, PrefsHelper.getSessionCount(app));
    }

    @Test
    public void dueAfterTheConfiguredDaysOrSessions() {
        // With nothing stored, the prompt is expected to be due.
        assertTrue("never answered", RatingHelper.shouldShowRateAppDialog(app));

        RatingHelper.recordSession(app);
        // After one recorded session the default rule waits on days, so the prompt is no longer
        // due.
        assertFalse("days not passed", RatingHelper.shouldShowRateAppDialog(app));

        // Switches the remote rule from days to sessions with a threshold of 3. The count then
        // runs 2 (not due) and 3 (due).
        RemoteConfigData config = new RemoteConfigData();
        config.shouldUseRateAppDelayDays = false;
        config.shouldUseRateAppDelaySessions = true;
        config.rateAppDelaySessions = 3;
        PrefsHelper.setRemoteConfigData(config, app);
        RatingHelper.recordSession(app);
        assertFalse("two sessions", RatingHelper.shouldShowRateAppDialog(app));
        RatingHelper.recordSession(app);
        assertTrue("three sessions", RatingHelper.shouldShowRateAppDialog(app));

        PrefsHelper.setMayAskToRateApp(false, app);
        RatingHelper.recordSession(app);
        // Once asking is turned off, recordSession leaves the count at 3 and the prompt is never
        // due.
        assertEquals("sessions are not counted once asking is over", 3, PrefsHelper.getSessionCount(app));
        assertFalse(RatingHelper.shouldShowRateAppDialog(app));
    }

    /**
     * Shows the dialog over a freshly set-up activity and takes the latest dialog. The cast fails
     * if something else was shown last.
     */
    private RatingDialog showDialog() {
        CustomResponsesListActivity activity = Robolectric.buildActivity(CustomResponsesListActivity.class).setup().get();
        RatingHelper.showRateAppDialog(activity);
        return (RatingDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratingAtTheThresholdOpensTheStoreAndStopsAsking() {
        RatingDialog dialog = showDialog();
        assertEquals(app.getString(R.string.rate_app_body),
                ((android.widget.TextView) dialog.findViewById(R.id.rating_dialog_body)).getText().toString());

        ((RatingBar) dialog.findViewById(R.id.rating_dialog_rating_bar)).setRating(3f);

        // A 3-star rating launches the web store page immediately, with no submit click, so 3 is
        // at or above the store threshold.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(PrefsHelper.isMayAskToRateApp(app));
        assertTrue(PrefsHelper.isTappedYesRateApp(app));
        // The dialog closes after a delay, so the looper is advanced 300 ms before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lowRatingAsksForFeedbackAndSendsIt() {
        RatingDialog dialog = showDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_dialog_rating_bar)).setRating(2f);
        // A 2-star rating starts no activity and shows the feedback field instead.
        assertNull("no store for a low rating", shadowOf(app).getNextStartedActivity());

        EditText feedback = (EditText) dialog.findViewById(R.id.rating_dialog_feedback);
        View submit = dialog.findViewById(R.id.rating_dialog_submit);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        // Submitting empty feedback sets an error on the field, keeps the dialog open and queues
        // no background task.
        submit.performClick();
        assertEquals(app.getString(R.string.rating_dialog_feedback_empty), feedback.getError().toString());
        assertTrue(dialog.isShowing());
        assertTrue(background.isEmpty());

        feedback.setText("Too many ads");
        submit.performClick();
        // Runs the posted main-thread work so the dismissal and the toast take effect before the
        // checks.
        idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.submitted), ShadowToast.getTextOfLatestToast());
        // Exactly one task reached the captured executor. It is never run, so nothing is actually
        // sent.
        assertEquals("the feedback mail is sent in the background", 1, background.size());
        assertFalse(PrefsHelper.isMayAskToRateApp(app));
        assertTrue(PrefsHelper.isTappedYesRateApp(app));
    }

    @Test
    public void laterOrDismissingPostponesTheNextAsk() {
        RatingDialog dialog = showDialog();
        // The stored date is reset to 0 before each answer, so a positive value afterwards proves
        // that the answer itself wrote the time.
        PrefsHelper.setLastRateAppResponseDate(0, app);
        dialog.findViewById(R.id.rating_dialog_later).performClick();
        idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(PrefsHelper.getLastRateAppResponseDate(app, -1) > 0);

        dialog = showDialog();
        PrefsHelper.setLastRateAppResponseDate(0, app);
        // Cancelling the dialog must postpone the next ask in the same way as the later button.
        dialog.cancel();
        idleMainLooper();
        assertTrue(PrefsHelper.getLastRateAppResponseDate(app, -1) > 0);

        // Neither postponing path ends the asking or records a positive rating.
        assertTrue(PrefsHelper.isMayAskToRateApp(app));
        assertFalse(PrefsHelper.isTappedYesRateApp(app));
    }
}
