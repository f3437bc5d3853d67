package elvetix.markymark.com.smsairesponder2.util;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.uxcam.SessionManager;
import com.uxcam.UXCam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elvetix.markymark.com.smsairesponder2.model.RemoteConfigData;
import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UxCamHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UXCam.optIn();
        SessionManager.stop(app);
        Timber.uprootAll();
    }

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
        assertEquals(UXCam.urlForCurrentSession(), Crashlytics.getInstance().getKeys().get("UXCam: Session Recording"));
    }

    @Test
    public void optInRecordsOnlyOnceRemoteConfigAllowsIt() {
        allowRemotely(false);
        UxCamHelper.optIn(app);
        assertFalse(UXCam.isRecording());

        // The stored choice is kept: the next start records once recording is allowed.
        allowRemotely(true);
        UxCamHelper.setup(app);
        assertTrue(UXCam.isRecording());
    }
}
