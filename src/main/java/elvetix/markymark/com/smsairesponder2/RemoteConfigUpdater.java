/*
 * Copies a fixed set of Firebase Remote Config keys into one RemoteConfigData object and hands it
 * to PrefsHelper to store in shared preferences, then logs a few of the values. Nothing happens
 * when the context or the config is null. The values stored are whatever the passed config returns
 * for each key at call time.
 */
package elvetix.markymark.com.smsairesponder2;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import timber.log.Timber;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import elvetix.markymark.com.smsairesponder2.model.RemoteConfigData;

public class RemoteConfigUpdater {


    public static void applyRemoteConfig(Context context, FirebaseRemoteConfig remoteConfig) {
        // Either argument missing leaves the stored preferences exactly as they were.
        if (context == null || remoteConfig == null) {
            return;
        }

        RemoteConfigData data = new RemoteConfigData();
        // The double is narrowed to float, so small precision loss is possible; for example, 2.5
        // days stays 2.5.
        data.rateAppDelayDays = (float) remoteConfig.getDouble("rate_app_delay_days");
        // A long outside int range wraps when cast, so the session count assumes small values.
        data.rateAppDelaySessions = (int) remoteConfig.getLong("rate_app_session_count");
        data.shouldUseRateAppDelayDays = remoteConfig.getBoolean("use_rate_app_delay_days");
        data.shouldUseRateAppDelaySessions = remoteConfig.getBoolean("use_rate_app_session_count");
        // The value is read as a double and truncated toward zero, so 9.8 becomes 9 free messages.
        data.maxFreeMessages = (int) remoteConfig.getDouble("max_free_messages");
        data.maxSmsReachedMessage = remoteConfig.getString("max_sms_reached_message");
        data.adsEnabled = remoteConfig.getBoolean("ads_enabled");
        data.showRatingDialogBeforeAnyAds = remoteConfig.getBoolean("show_rating_dialog_before_any_ads");
        data.adDisplayThresholdMinutes = remoteConfig.getLong("ad_display_threshold_minutes");
        data.uxcamEnabled = remoteConfig.getBoolean("uxcam_enabled");
        data.updateAppType = remoteConfig.getString("update_app_type");
        data.bannerAdsEnabled = remoteConfig.getBoolean("banner_ads_enabled");

        // All fields are filled before this single write, so preferences get the whole set at once
        // rather than field by field.
        PrefsHelper.setRemoteConfigData(data, context);

        Timber.i("Just finished updating shared prefs from remote config!");
        Timber.i("useDelayDays = " + data.shouldUseRateAppDelayDays);
        Timber.i("useDelaySessions = " + data.shouldUseRateAppDelaySessions);
        Timber.i("bannerAdsEnabled = " + data.bannerAdsEnabled);
        Timber.i(data.toString());
    }

}
