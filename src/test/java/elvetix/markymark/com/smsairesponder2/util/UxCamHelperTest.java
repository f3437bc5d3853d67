/*
 * Checks UxCamHelper's control of session recording. Recording runs only when both the remote
 * config flag and the user's stored choice allow it; opting out stops it and is remembered across
 * setup calls, and opting in restarts it and stores the session URL as a Crashlytics key. A third
 * test checks which EditText input types the screen tracker marks as sensitive. tearDown opts back
 * in and stops the session, so no recording state carries into the next test.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.app.Activity;
import android.app.Application;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.uxcam.SessionManager;
import com.uxcam.UXCam;
import com.uxcam.activity.ActivityDataTracker;
import com.uxcam.video.screen.ScreenState;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.model.RemoteConfigData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UxCamHelperTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UXCam.optIn();
        SessionManager.stop(app);
    }

    /**
     * Stores a RemoteConfigData whose only field set is uxcamEnabled, the remote permission that
     * both setup and optIn depend on in these tests.
     */
    private void allowRemotely(boolean allowed) {
        RemoteConfigData config = new RemoteConfigData();
        config.uxcamEnabled = allowed;
        PrefsHelper.setRemoteConfigData(config, app);
    }

    @Test
    public void optOutStopsRecordingAndOptInStartsItAgain() {
        allowRemotely(true);
        UxCamHelper.setup(app);
        assertTrue(UXCam.isRecording());

        UxCamHelper.optOut(app);
        assertFalse(UXCam.isRecording());
        assertFalse(PrefsHelper.isUxcamEnabled(app));
        // A later start of the app keeps it off.
        UxCamHelper.setup(app);
        assertFalse(UXCam.isRecording());

        UxCamHelper.optIn(app);
        assertTrue(UXCam.isRecording());
        assertTrue(PrefsHelper.isUxcamEnabled(app));
        // The Crashlytics key must hold the URL of the session that is now running, so it is
        // written on opt-in.
        assertEquals(UXCam.urlForCurrentSession(), Crashlytics.getInstance().getKeys().get("UXCam: Session Recording"));
    }

    @Test
    public void optInRecordsOnlyOnceRemoteConfigAllowsIt() {
        allowRemotely(false);
        // Opting in while remote config forbids recording stores the choice but starts nothing.
        UxCamHelper.optIn(app);
        assertFalse(UXCam.isRecording());

        // The stored choice is kept: the next start records once recording is allowed.
        allowRemotely(true);
        UxCamHelper.setup(app);
        assertTrue(UXCam.isRecording());
    }

    @Test
    public void trackedScreenMasksPasswordFieldsOfEveryKindButNotPlainText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        // The first five types are password variations across the text and number classes; the
        // plain text field comes last and must stay unmasked.
        int[] types = {
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                InputType.TYPE_CLASS_TEXT};
        List<EditText> fields = new ArrayList<>();
        for (int type : types) {
            EditText field = new EditText(activity);
            field.setInputType(type);
            screen.addView(field);
            fields.add(field);
        }
        activity.setContentView(screen);

        // The tracker's result is read from ScreenState.sensitiveViews, a list of weak references
        // to the views it masks.
        new ActivityDataTracker(activity).trackScreen(true);

        List<Object> masked = new ArrayList<>();
        for (WeakReference<?> view : ScreenState.sensitiveViews) masked.add(view.get());
        // Both order and identity matter: exactly the first five fields, in layout order. A
        // reference that had been cleared would read as null and fail the comparison.
        assertEquals(fields.subList(0, 5), masked);
    }
}
