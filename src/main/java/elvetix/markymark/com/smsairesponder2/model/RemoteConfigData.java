/*
 * Holds remote settings for rating prompts, free message limits, app updates, screen recording and
 * ads. Each initializer is the value a field keeps until something overwrites it. @Keep stops the
 * shrinker from removing or renaming the class, so the field names stay as written for anything
 * that maps data onto them by name.
 */
package elvetix.markymark.com.smsairesponder2.model;

import android.support.annotation.Keep;

@Keep
public class RemoteConfigData {
    public float rateAppDelayDays = 2;
    public int rateAppDelaySessions = 8;
    public boolean shouldUseRateAppDelayDays = true;
    /**
     * Of the two rate-prompt delays, only the day-based one starts switched on: 2 days, while the
     * 8-session threshold starts off.
     */
    public boolean shouldUseRateAppDelaySessions = false;

    /**
     * maxFreeMessages starts at this marker rather than at a real count.
     */
    public static final int NO_LIMIT = -1;
    public int maxFreeMessages = NO_LIMIT;
    public String maxSmsReachedMessage;

    public static final String UPDATE_APP_FORCE = "force";
    public static final String UPDATE_APP_SUGGEST = "suggest";
    /**
     * Starts as a suggestion; UPDATE_APP_FORCE is the only other value defined here.
     */
    public String updateAppType = UPDATE_APP_SUGGEST;

    public boolean uxcamEnabled = false;

    public boolean adsEnabled = false;
    public boolean bannerAdsEnabled = false;

    public boolean showRatingDialogBeforeAnyAds = true;

    public long adDisplayThresholdMinutes = 30;

    @Override
    public String toString() {
        return "RemoteConfigData{" +
                "rateAppDelayDays=" + rateAppDelayDays +
                ", rateAppDelaySessions=" + rateAppDelaySessions +
                ", shouldUseRateAppDelayDays=" + shouldUseRateAppDelayDays +
                ", shouldUseRateAppDelaySessions=" + shouldUseRateAppDelaySessions +
                ", maxFreeMessages=" + maxFreeMessages +
                ", maxSmsReachedMessage='" + maxSmsReachedMessage + '\'' +
                ", updateAppType='" + updateAppType + '\'' +
                ", uxcamEnabled=" + uxcamEnabled +
                ", adsEnabled=" + adsEnabled +
                ", bannerAdsEnabled=" + bannerAdsEnabled +
                ", showRatingDialogBeforeAnyAds=" + showRatingDialogBeforeAnyAds +
                ", adDisplayThresholdMinutes=" + adDisplayThresholdMinutes +
                '}';
    }
}
