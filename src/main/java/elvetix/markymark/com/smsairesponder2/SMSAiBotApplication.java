/*
 * Sets up process-wide services once, in onCreate: Crashlytics through Fabric, the Branch
 * instance, Timber logging routed to a LogglyTree backed by the Loggly client, AppMonitor and
 * Mobile Ads. It also keeps the application context in a static field for code that has no Context
 * of its own.
 */
package elvetix.markymark.com.smsairesponder2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.inrista.loggliest.Loggly;

import app.monitor.core.AppMonitor;
import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;
import timber.log.Timber;
import elvetix.markymark.com.smsairesponder2.util.DeviceInfo;
import elvetix.markymark.com.smsairesponder2.util.LogglyTree;

public class SMSAiBotApplication extends Application {

    /**
     * Holding the application context, not an activity, is what the lint suppression covers. It
     * lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getAppContext already works while the later SDKs initialise.
        appContext = getApplicationContext();

        Fabric.with(this, new Crashlytics());

        // Creates the instance that Branch.getInstance() returns in PrimaryActivity.onStart.
        Branch.getAutoInstance(this);

        Timber.plant(new LogglyTree());
        // Loggly uploads after 10 entries or 100 seconds, caps stored logs at 500,000 bytes, and
        // stamps each entry with the Android ID as device_id.
        Loggly.with(getApplicationContext(), "YOUR_LOGGLY_TOKEN")
                .appendDefaultInfo(true)
                .uploadIntervalLogCount(10)
                .uploadIntervalSecs(100)
                .maxSizeOnDisk(500_000)
                .appendStickyInfo("device_id", DeviceInfo.getAndroidId(getApplicationContext()))
                .init();

        // The delay is configured before AppMonitor.start below.
        AppMonitor.setDelayMillis(2000L);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        AppMonitor.start(this);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
