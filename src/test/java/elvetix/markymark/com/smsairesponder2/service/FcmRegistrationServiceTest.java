/*
 * Checks that a token refresh delivered to FcmRegistrationService queues one upload and sets the
 * Crashlytics keys from device settings and preferences. It also checks that a null context does
 * neither. AsyncTask work is captured in a per-test list, so uploads are counted but never run.
 * The first test seeds the Android ID, network country, paid-usage flag and weekly count, then
 * reads each key back.
 */
package elvetix.markymark.com.smsairesponder2.service;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FcmRegistrationServiceTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    /** Uploads are queued here and never run: their server is not on this machine. */
    private final List<Runnable> uploads = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(uploads::add);
    }

    @Test
    public void tokenRefreshSendsTheReportAndSetsTheCrashKeys() {
        // Each seeded value is distinct, so every key can be traced to its source.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // The ISO code is turned into a country name: "de" becomes Germany in both current_country
        // and the end of device_info.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("de");
        PrefsHelper.setPaidUsageEnabled(app, false);
        PrefsHelper.setNumPaidSmsRequests(7, app);

        Intent intent = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
        // The service must be reached through the manifest's declaration for this action, not
        // named directly.
        assertEquals(FcmRegistrationService.class.getName(), service.serviceInfo.name);
        Robolectric.buildService(FcmRegistrationService.class, intent).create().startCommand(0, 1);

        // One token refresh queues exactly one upload.
        assertEquals(1, uploads.size());
        Map<String, String> keys = Crashlytics.getInstance().getKeys();
        // Key names must match the service's strings letter for letter.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), keys.get("fcm_regristration_id"));
        assertEquals("a1b2c3d4", keys.get("device_id"));
        assertTrue(keys.get("device_info"), keys.get("device_info").endsWith(" - Country Germany"));
        // Booleans and counts are stored in their string form.
        assertEquals("false", keys.get("allow_paid_usage"));
        assertEquals("7", keys.get("weekly_paid_sms_requests_used"));
        assertEquals("Germany", keys.get("current_country"));
    }

    @Test
    public void withoutContextNothingIsSentAndNoKeysAreSet() {
        // Both entry points are called with a null context and must return before queueing
        // anything or setting any key.
        FcmRegistrationService.registerDevice(null);
        FcmRegistrationService.setCrashlyticsKeys(null);

        assertTrue(uploads.isEmpty());
        assertTrue(Crashlytics.getInstance().getKeys().isEmpty());
    }
}
