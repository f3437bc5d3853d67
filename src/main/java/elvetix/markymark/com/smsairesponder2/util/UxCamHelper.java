/*
 * Starts UXCam session recording only when the user has enabled it in PrefsHelper. On successful
 * verification it stores the session and user links as Crashlytics keys and tags the user with the
 * Android ID when there is one. optIn stores the flag before calling setup, because setup reads
 * it; optOut tells UXCam first and then clears the flag.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.uxcam.OnVerificationListener;
import com.uxcam.UXCam;

import timber.log.Timber;

public class UxCamHelper {


    public static void setup(final Context context) {
        // A null context or a disabled preference makes setup do nothing.
        if (context != null && PrefsHelper.isUxcamEnabled(context)) {
            UXCam.startWithKey("YOUR_UXCAM_APP_KEY", new OnVerificationListener() {
                @Override
                public void onVerificationSuccess() {
                    Crashlytics.setString("UXCam: Session Recording", UXCam.urlForCurrentSession());
                    Crashlytics.setString("UXCam: User Recordings", UXCam.urlForCurrentUser());

                    String deviceId = DeviceInfo.getAndroidId(context);
                    if (deviceId != null) {
                        UXCam.tagUsersName(deviceId);
                    }

                    Timber.i("Successfully setup UXCam");
                }

                @Override
                public void onVerificationFailed(String s) {
                    String message = "Failed to setup UXCam - " + s;
                    // The failure is logged as an exception so it is reported as an error rather
                    // than a plain message.
                    Timber.e(new RuntimeException(message));
                }
            });
        }
    }

    public static void optIn(Context context) {
        PrefsHelper.setUxcamEnabled(context, true);
        UXCam.optIn();
        setup(context);
    }

    public static void optOut(Context context) {
        UXCam.optOut();
        PrefsHelper.setUxcamEnabled(context, false);
    }
}
