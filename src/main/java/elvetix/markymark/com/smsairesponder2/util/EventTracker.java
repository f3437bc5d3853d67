/*
 * Records named user events to Crashlytics Answers and also sends most of them to Firebase
 * Analytics through Analytics. Most public methods pass a fixed event name and optional attribute
 * key/value strings to trackEvent. trackEvent adds the app version, logs to Answers and then
 * forwards the event. trackSettingsSmsDelay and trackInstallAttributed log to Answers directly and
 * are not forwarded.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.Map;

import timber.log.Timber;
import elvetix.markymark.com.smsairesponder2.SMSAiBotApplication;

public class EventTracker {

    public static void trackRatingDialogViewed() {
        trackEvent("Viewed Rating Dialog");
    }

    public static void trackIntroScreenDisplayed() {
        trackEvent("Displayed Intro Screen");
    }

    public static void trackIntroScreenDone() {
        trackEvent("Intro Screen Done Button");
    }

    public static void trackAdDisplayed() {
        trackEvent("Ad Displayed");
    }

    public static void trackAdTapped() {
        trackEvent("Ad Tapped");
    }

    /**
     * Reports the paid-SMS counter, read with a default of 0, and the paid-usage flag as "True" or
     * "False". The "" + concatenations only join strings, so exactly four arguments reach
     * trackEvent: key, value, key, value. A null context records nothing.
     */
    public static void trackAppStart(Context context) {
        if(context != null) {
            long weeklyPaidRequests = PrefsHelper.getNumPaidSmsRequests(context, 0L);
            boolean allowPaidUsage = PrefsHelper.isPaidUsageEnabled(context);


            trackEvent("App Start", "" +
                            "Weekly paid SMS requests used", "" +
                            weeklyPaidRequests,
                    "Allow paid usage", allowPaidUsage ? "True" : "False");
        }
    }

    public static void trackRatingDialogAction(String action) {
        trackEvent("Rating Dialog", "User Action", action);
    }

    public static void trackAutoReplyPrompt(String action) {
        trackEvent("Auto Reply Prompt", "User Action", action);
    }

    public static void trackAddContact() {
        trackEvent("Add Contact");
    }

    public static void trackSettingsServiceState(boolean enable) {
        trackEvent("Settings Service State", "State", enable ? "On" : "Off");
    }

    public static void trackSettingsPersonality(String personality) {
        trackEvent("Settings Personality", "Personality", personality);
    }

    public static void trackLogglyEnabled(boolean enabled) {
        trackEvent("Loggly Enabled", "State", enabled ? "On" : "Off");
    }

    public static void trackSettingsRandomDelay(boolean randomize) {
        trackEvent("Settings Random Delay", "State", randomize ? "On" : "Off");
    }

    public static void trackSettingsSlang(boolean use) {
        trackEvent("Settings Slang", "State", use ? "On" : "Off");
    }

    public static void trackSettingsCustomDrivingMessage() {
        trackEvent("Settings Custom Driving Message");
    }

    public static void trackSettingsCustomSignature() {
        trackEvent("Settings Custom Signature");
    }

    public static void trackSettingsUseSignature(boolean use) {
        trackEvent("Settings Use Signature", "State", use ? "On" : "Off");
    }

    public static void trackSettingsShareDrivingStatus(boolean share) {
        trackEvent("Settings Share Driving Status", "State", share ? "On" : "Off");
    }

    public static void trackShareAppClicked() {
        trackEvent("Share App Clicked");
    }

    public static void trackSettingsMode(String mode) {
        trackEvent("Settings Mode", "Mode", mode);
    }

    /**
     * Logged to Answers directly because the delay is an int, while trackEvent takes only String
     * attributes. It is therefore not sent to Firebase.
     */
    public static void trackSettingsSmsDelay(int delay) {
        try {
            Answers.getInstance().logCustom(new CustomEvent("Settings SMS Delay").putCustomAttribute("Delay", delay).putCustomAttribute("Version", AppUtils.getAppVersion()));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public static void trackRequestPermissions(String action) {
        trackEvent("Request Permissions", "User Action", action);
    }

    /**
     * Sends the ANDROID_ID (or "" if unavailable), the app version and every caller attribute.
     * Unlike trackEvent there is no try/catch, so an exception from Answers reaches the caller.
     */
    public static void trackInstallAttributed(Context context, Map<String, String> attributes) {
        String androidId = DeviceInfo.getAndroidId(context);

        CustomEvent installAttributedEvent =
                new CustomEvent("Install Attributed")
                .putCustomAttribute("device_id", androidId)
                .putCustomAttribute("Version", AppUtils.getAppVersion());

        if(attributes != null && !attributes.isEmpty()) {
            for(String key : attributes.keySet()) {
                installAttributedEvent.putCustomAttribute(key, attributes.get(key));
            }
        }

        Answers.getInstance().logCustom(installAttributedEvent);
    }

    /**
     * Attributes are read in pairs: ("State","On") becomes State=On, and Version is added after
     * them. A non-empty odd count throws before anything is logged. The catch below only logs that
     * exception, so an unpaired call records no event.
     */
    private static void trackEvent(String eventName, String... attributeKeyValues) {
        try {
            int numAttributes = 0;

            if(attributeKeyValues != null) {
                numAttributes = attributeKeyValues.length;

                if(attributeKeyValues.length > 0 && attributeKeyValues.length % 2 != 0) {
                    throw new RuntimeException("attributeKeyValues must be even of empty");
                }
            }

            CustomEvent event = new CustomEvent(eventName);

            for(int i = 0; i < numAttributes; i += 2) {
                event.putCustomAttribute(attributeKeyValues[i], attributeKeyValues[i + 1]);
            }

            event.putCustomAttribute("Version", AppUtils.getAppVersion());

            Answers.getInstance().logCustom(event);

            // Forwarding happens only after Answers has taken the event. A runtime failure there
            // skips Firebase as well. Firebase gets the raw pairs without Version, and an empty
            // list becomes an empty Bundle.
            forwardToAnalytics(eventName, attributeKeyValues);
        } catch (RuntimeException e) {
            Timber.e(e);
        }
    }

    /**
     * Needs the application-wide context from SMSAiBotApplication. When none is available the
     * event is skipped. A failure inside Firebase is logged, not thrown.
     */
    private static void forwardToAnalytics(String eventName, String... keyValues) {
        Context context = SMSAiBotApplication.getAppContext();

        if(context != null) {
            try {
                Analytics.getInstance(context).logEvent(eventName, Analytics.createBundle(keyValues));
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }
}
