/*
 * Typed getters and setters over the app's default SharedPreferences, each tied to one fixed
 * string key with its own default. Lists and objects such as response rules, contacts, app state,
 * remote config and install attribution are stored as JSON strings. Add, update and remove calls
 * read the whole list, change it in memory and write all of it back. Several rate-app and feature
 * flags are read from the stored remote config instead of a key of their own.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.model.AppState;
import elvetix.markymark.com.smsairesponder2.model.Contact;
import elvetix.markymark.com.smsairesponder2.model.RemoteConfigData;
import elvetix.markymark.com.smsairesponder2.model.ResponseRule;
import timber.log.Timber;

/**
 * Some convenience methods for getting/setting/updating preferences fields
 **/
public class PrefsHelper {

    /**
     * The JSON-backed readers pass null as defaultValue, so a missing key reaches them as null.
     */
    public static String getString(String key, String defaultValue, Context context) {
        SharedPreferences preferences = getPrefs(context);
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value, Context context) {
        SharedPreferences preferences = getPrefs(context);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getString sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    // region Personality

    public static PersonalityType getPersonality(Context context) {
        // The enum constant name is stored, and CLEVERBOT is used when nothing is saved. A stored
        // name that matches no constant makes valueOf throw IllegalArgumentException.
        return PersonalityType.valueOf(getString("personality_type",
                PersonalityType.CLEVERBOT.name(), context));
    }

    public static void setPersonality(PersonalityType type, Context context) {
        putString("personality_type", type.name(), context);
    }

    // endregion

    public static int getSmsDelay(Context context) {
        // Returns 10 until a delay is saved; whether delays are random is the separate
        // use_random_sms_delay flag.
        return getPrefs(context).getInt("sms_delay", 10);
    }

    public static void setSmsDelay(int delay, Context context) {
        getPrefs(context).edit().putInt("sms_delay", delay).apply();
    }

    public static boolean isUseRandomSmsDelay(Context context) {
        return getPrefs(context).getBoolean("use_random_sms_delay", false);
    }

    public static void setUseRandomSmsDelay(boolean use, Context context) {
        getPrefs(context).edit().putBoolean("use_random_sms_delay", use).apply();
    }

    // region Custom Response Rules

    public static List<ResponseRule> getCustomResponseRules(Context context) {
        // Rules are read and written with the shared GsonProvider instance, so their JSON keys are
        // lower-case with underscores; a missing or empty string gives a new empty list.
        String rulesJson = getString("custom_response_rules", null, context);
        List<ResponseRule> rules;
        if (TextUtils.isEmpty(rulesJson)) {
            rules = new ArrayList<>();
        } else {
            // The anonymous TypeToken subclass keeps the ArrayList<ResponseRule> generic type,
            // which Gson needs to build ResponseRule elements in a mutable ArrayList.
            Type type = new TypeToken<ArrayList<ResponseRule>>() {}.getType();
            // Malformed stored JSON is not caught here, so Gson's JsonSyntaxException reaches the
            // caller; getContacts falls back to an empty list instead.
            rules = GsonProvider.getGson().fromJson(rulesJson, type);
        }

        return rules;
    }

    public static void addCustomResponseRule(ResponseRule rule, Context context) {
        List<ResponseRule> rules = getCustomResponseRules(context);
        // Duplicates are found with ResponseRule equality, and a rule that is already present
        // leaves storage untouched.
        if (rules.contains(rule)) return;

        rules.add(rule);

        saveCustomResponseRules(rules, context);
    }

    public static void updateCustomResponseRule(ResponseRule editedRule, Context context) {
        List<ResponseRule> rules = getCustomResponseRules(context);
        // The edited rule replaces the stored rule it equals, so it must still be equal to its old
        // version; if no rule matches, nothing is written.
        int index = rules.indexOf(editedRule);
        if (index >= 0) {
            rules.set(index, editedRule);
            saveCustomResponseRules(rules, context);
        }
    }

    public static void saveCustomResponseRules(List<ResponseRule> rules, Context context) {
        // Passing null deletes the key, after which getCustomResponseRules returns an empty list.
        if (rules == null) {
            getPrefs(context).edit().remove("custom_response_rules").apply();
        } else {
            String newRulesJson = GsonProvider.getGson().toJson(rules);
            putString("custom_response_rules", newRulesJson, context);
        }
    }

    public static void removeCustomResponseRule(ResponseRule rule, Context context) {
        List<ResponseRule> rules = getCustomResponseRules(context);

        // remove drops only the first equal rule, and the list is saved even when nothing was
        // removed.
        rules.remove(rule);

        saveCustomResponseRules(rules, context);
    }

    // endregion

    // region Contacts
    public static List<Contact> getContacts(Context context) {
        List<Contact> contacts;
        try {
            String contactsJson = getString("contacts", null, context);
            if (TextUtils.isEmpty(contactsJson)) {
                contacts = new ArrayList<>();
            } else {
                Type type = new TypeToken<ArrayList<Contact>>() {}.getType();
                // Contacts use a plain new Gson(), so their JSON keys follow the Java field names,
                // unlike the underscored keys of the GsonProvider data; switching serializers
                // changes the stored key names.
                contacts = new Gson().fromJson(contactsJson, type);
                // Callers get the filtered list, so addContact and removeContact write it back
                // without any contact that matches the device's own number.
                contacts = removeOwnContacts(contacts, context); // just in case they auto reply to themselves
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            contacts = new ArrayList<>();
        }
        return contacts;
    }

    private static List<Contact> removeOwnContacts(List<Contact> contacts, Context context) {
        // Null or empty lists and a null context are returned as given.
        if (contacts == null || contacts.isEmpty() || context == null) return contacts;
        // For example, with [own, own, other] index 0 is removed twice before other is checked,
        // again at index 0.
        for (int x = 0; x < contacts.size(); x++) {
            Contact contact = contacts.get(x);
            // isNumberMatch is false when the contact number is empty or the device number is
            // unknown or at most two characters, so then nothing is removed.
            if (SmsUtils.isNumberMatch(contact.phoneNumber, context)) {
                contacts.remove(x);
                x--; // recheck the element that shifted into this index
            }
        }
        return contacts;
    }

    public static void addContact(Contact contact, Context context) {
        Timber.d("About to add contact = " + (contact == null ? "null" : contact.format()));
        List<Contact> contacts = getContacts(context);
        // Contact equality decides duplicates, and an equal contact already stored returns before
        // any write.
        if (contacts.contains(contact)) {
            Timber.d("Contact already added. Returning.");
            return;
        }

        Timber.d("About to add contact. Size before add = " + contacts.size());
        contacts.add(contact);
        String newContacts = new Gson().toJson(contacts);
        putString("contacts", newContacts, context);
        Timber.d("Added the contact");
    }

    public static void saveContacts(List<Contact> contacts, Context context) {
        // A null list leaves the stored contacts unchanged, unlike saveCustomResponseRules, which
        // deletes its key on null.
        if (contacts != null) {
            String newContacts = new Gson().toJson(contacts);
            putString("contacts", newContacts, context);
        }
    }

    public static void removeContact(Contact contact, Context context) {
        List<Contact> contacts = getContacts(context);
        // Only the first equal contact is removed, and the whole list is written back either way.
        contacts.remove(contact);
        saveContacts(contacts, context);
    }

    public static boolean isContactSelected(String number, Context context) {
        Timber.d("Checking if number = " + number + " is selected");
        // A null number or context returns false before preferences are read.
        if (number == null || context == null) {
            Timber.d("number = " + number + ", context = " + context + ". Returning.");
            return false;
        }

        List<Contact> contacts = getContacts(context);
        // Returns on the first stored contact whose number PhoneNumbers.numbersMatch accepts; null
        // contacts and null numbers are skipped.
        for (Contact contact : contacts) {
            if (contact == null || contact.phoneNumber == null) {
                Timber.d("Continuing because contact or number is null");
                continue;
            }

            if (PhoneNumbers.numbersMatch(number, contact.phoneNumber)) {
                Timber.d("Contact number is selected. Returning true.");
                return true;
            }
        }

        Timber.d( "Contact number is not selected. Returning false.");
        return false;
    }
    // endregion

    // region Enabled
    public static String getEnabled(Context context, String default_) {
        // Stored as a string with a caller-chosen default; the boolean on/off flag is the separate
        // service_enabled key.
        return getPrefs(context).getString("enabled", default_);
    }

    public static void setEnabled(String enabled, Context context) {
        getPrefs(context).edit().putString("enabled", enabled).apply();
    }

    public static boolean isServiceEnabled(Context context) {
        return getPrefs(context).getBoolean("service_enabled", false);
    }

    public static void setServiceEnabled(boolean enabled, Context context) {
        getPrefs(context).edit().putBoolean("service_enabled", enabled).apply();
    }
    // endregion

    // region UseSlang
    public static boolean isUseSlang(Context context) {
        // Null-context guards like this one return the getter's default without touching
        // preferences.
        return context != null ? getPrefs(context).getBoolean("use_slang", false) : false;
    }

    public static void setUseSlang(boolean useSlang, Context context) {
        getPrefs(context).edit().putBoolean("use_slang", useSlang).apply();
    }
    // endregion

    // region DetectDriving
    public static String getDetectDrivingMessage(Context context) {
        // With no saved message, the R.string.currently_driving text is taken from the context's
        // resources; a null context gives an empty string.
        return context == null ? "" :
                getPrefs(context).getString("detect_driving_message",
                        context.getString(R.string.currently_driving));
    }

    public static void setDetectDrivingMessage(String message, Context context) {
        if (context != null)
            getPrefs(context).edit().putString("detect_driving_message", message).apply();
    }

    public static boolean isDetectDriving(Context context) {
        return getPrefs(context).getBoolean("detect_driving", false);
    }

    public static void setDetectDriving(boolean detectDriving, Context context) {
        getPrefs(context).edit().putBoolean("detect_driving", detectDriving).apply();
    }

    public static String getCleverBotApiKey(Context context) {
        String defaultKey = "YOUR_CLEVERBOT_API_KEY";
        // That literal is returned whenever the key is unset or the context is null, until
        // setCleverBotApiKey saves another value.
        return context == null ? defaultKey : getPrefs(context).getString("clever_bot_api_key", defaultKey);
    }

    public static void setCleverBotApiKey(String apiKey, Context context) {
        getPrefs(context).edit().putString("clever_bot_api_key", apiKey).apply();
    }
    // endegion

    // region LastUpdateCheck
    public static long getLastUpdateCheck(Context context, int default_) {
        // The int default is widened to long; getLastRateAppResponseDate, getLastAdDate,
        // getLastDataSyncDate and getLastSmsCountResetDate take their defaults the same way.
        return getPrefs(context).getLong("last_update_check", default_);
    }

    public static void setLastUpdateCheck(long date, Context context) {
        getPrefs(context).edit().putLong("last_update_check", date).apply();
    }
    // endregion

    public static boolean isMayAskToRateApp(Context context) {
        // Defaults to true, so asking stays allowed until this is set to false.
        return getPrefs(context).getBoolean("may_ask_to_rate_app", true);
    }

    public static void setMayAskToRateApp(boolean enabled, Context context) {
        getPrefs(context).edit().putBoolean("may_ask_to_rate_app", enabled).apply();
    }

    public static boolean isDidShowRatingDialog(Context context) {
        return getPrefs(context).getBoolean("did_show_rating_dialog", false);
    }

    public static void setDidShowRatingDialog(boolean shown, Context context) {
        getPrefs(context).edit().putBoolean("did_show_rating_dialog", shown).apply();
    }

    public static long getLastRateAppResponseDate(Context context, int default_) {
        return getPrefs(context).getLong("last_rate_app_response_date", default_);
    }

    public static void setLastRateAppResponseDate(long date, Context context) {
        getPrefs(context).edit().putLong("last_rate_app_response_date", date).apply();
    }

    public static long getLastAdDate(Context context, int default_) {
        return getPrefs(context).getLong("last_ad_date", default_);
    }

    public static void setLastAdDate(long date, Context context) {
        getPrefs(context).edit().putLong("last_ad_date", date).apply();
    }

    public static int getSessionCount(Context context) {
        return getPrefs(context).getInt("session_count", 0);
    }

    public static void setSessionCount(int count, Context context) {
        getPrefs(context).edit().putInt("session_count", count).apply();
    }

    public static void incrementSessionCount(Context context) {
        // Starts from 0 when unset, so the first call stores 1.
        int currentSessions = getSessionCount(context);
        currentSessions++;
        setSessionCount(currentSessions, context);
    }

    public static boolean isLogglyEnabled(Context context) {
        return context != null ? getPrefs(context).getBoolean("loggly_enabled", false) : false;
    }

    public static void setLogglyEnabled(boolean enabled, Context context) {
        getPrefs(context).edit().putBoolean("loggly_enabled", enabled).apply();
    }

    public static boolean isAdvancedDebuggingMenuVisible(Context context) {
        return getPrefs(context).getBoolean("advanced_debugging_menu_visible", false);
    }

    public static void setAdvancedDebuggingMenuVisible(boolean visible, Context context) {
        getPrefs(context).edit().putBoolean("advanced_debugging_menu_visible", visible).apply();
    }

    public static long getLastDataSyncDate(Context context, int default_) {
        return getPrefs(context).getLong("last_data_sync_date", default_);
    }

    public static void setLastDataSyncDate(long date, Context context) {
        getPrefs(context).edit().putLong("last_data_sync_date", date).apply();
    }

    public static void setUxcamEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean("uxcam_enabled", enabled).apply();
    }

    public static boolean isUxcamEnabled(Context context) {
        // The user setting defaults to true but counts only when the stored remote config also
        // allows it; with no stored config, the result depends on the defaults of a new
        // RemoteConfigData.
        boolean setByUser = getPrefs(context).getBoolean("uxcam_enabled", true);

        boolean allowedRemotely = PrefsHelper.getRemoteConfigData(context).uxcamEnabled;

        return setByUser && allowedRemotely;
    }

    public static void setDisplayedIntroScreen(Context context, boolean displayed) {
        getPrefs(context).edit().putBoolean("displayed_intro_screen", displayed).apply();
    }

    public static boolean isDisplayedIntroScreen(Context context) {
        return getPrefs(context).getBoolean("displayed_intro_screen", false);
    }

    public static AppState getAppState(Context context) {
        // Returns null when no state is saved, so callers must handle null; a plain Gson parses
        // it, so its keys follow the Java field names.
        String appStateStr = getPrefs(context).getString("app_state", null);
        if (!TextUtils.isEmpty(appStateStr)) {
            return new Gson().fromJson(appStateStr, AppState.class);
        }

        return null;
    }

    public static void setAppState(AppState state, Context context) {
        // A null state is ignored, so this method cannot clear a saved state.
        if (state != null) {
            String appStateStr = new Gson().toJson(state);
            getPrefs(context).edit().putString("app_state", appStateStr).apply();
        }
    }

    public static RemoteConfigData getRemoteConfigData(Context context) {
        String configDataStr = getPrefs(context).getString("remote_config_data", null);
        // A missing entry yields a new RemoteConfigData rather than null, while stored JSON is
        // parsed with GsonProvider's underscored key names.
        return TextUtils.isEmpty(configDataStr) ? new RemoteConfigData() :
                GsonProvider.getGson().fromJson(configDataStr, RemoteConfigData.class);
    }

    public static void setRemoteConfigData(RemoteConfigData data, Context context) {
        // Null is ignored and the previous config is kept.
        if (data != null) {
            String configDataStr = GsonProvider.getGson().toJson(data);
            getPrefs(context).edit().putString("remote_config_data", configDataStr).apply();
        }
    }

    public static long getNumPaidSmsRequests(Context context, long defaultValue) {
        return getPrefs(context).getLong("num_paid_sms_requests", defaultValue);
    }

    public static void setNumPaidSmsRequests(long numRequests, Context context) {
        getPrefs(context).edit().putLong("num_paid_sms_requests", numRequests).apply();
    }

    /**
     * Increments the number of paid sms requests requested and returns that number
     */
    public static long incrementPaidSmsRequests(Context context) {
        // A null context returns -1 instead of a count; otherwise the stored count, starting from
        // 0, is incremented, saved and returned, so the first call returns 1.
        if (context == null) return -1;

        long smsRequests = getNumPaidSmsRequests(context, 0);
        smsRequests++;
        setNumPaidSmsRequests(smsRequests, context);
        return smsRequests;
    }

    public static long getTotalSmsRequests(Context context, long defaultValue) {
        return getPrefs(context).getLong("total_sms_requests", defaultValue);
    }

    public static long incrementTotalSmsRequests(Context context) {
        if (context == null) return -1;

        long smsRequests = getTotalSmsRequests(context, 0);
        // At Long.MAX_VALUE the count is neither changed nor written, and MAX_VALUE is returned;
        // below that, the value returned is the one just saved.
        if (smsRequests < Long.MAX_VALUE) { // avoid overflow
            smsRequests++;
            getPrefs(context).edit().putLong("total_sms_requests", smsRequests).apply();
        }
        return smsRequests;
    }

    public static long getLastSmsCountResetDate(Context context, int defaultValue) {
        return getPrefs(context).getLong("last_sms_count_reset_date", defaultValue);
    }

    public static void setLastSmsCountResetDate(long timestamp, Context context) {
        getPrefs(context).edit().putLong("last_sms_count_reset_date", timestamp).apply();
    }

    public static float getRateAppDelayDays(Context context) {
        // These rate-app settings come from the stored remote config, so they change only after
        // setRemoteConfigData saves new data.
        return getRemoteConfigData(context).rateAppDelayDays;
    }

    public static int getRateAppDelaySessions(Context context) {
        return getRemoteConfigData(context).rateAppDelaySessions;
    }

    public static boolean shouldUseRateAppDelayDays(Context context) {
        return getRemoteConfigData(context).shouldUseRateAppDelayDays;
    }

    public static boolean shouldUseRateAppDelaySessions(Context context) {
        return getRemoteConfigData(context).shouldUseRateAppDelaySessions;
    }

    public static void setPaidUsageEnabled(Context context, boolean usageEnabled) {
        getPrefs(context).edit().putBoolean("paid_usage_enabled", usageEnabled).apply();
    }

    public static boolean isPaidUsageEnabled(Context context) {
        // Unlike the other null-context guards, this one defaults to true, both for a null context
        // and for an unset key.
        return context != null ? getPrefs(context).getBoolean("paid_usage_enabled", true) : true;
    }

    public static void setTappedYesRateApp(Context context, boolean tappedYesRate) {
        getPrefs(context).edit().putBoolean("tapped_yes_rate_app", tappedYesRate).apply();
    }

    public static boolean isTappedYesRateApp(Context context) {
        return getPrefs(context).getBoolean("tapped_yes_rate_app", false);
    }

    public static boolean isUseSignature(Context context) {
        return context != null ? getPrefs(context).getBoolean("use_signature", false) : false;
    }

    public static void setUseSignature(boolean useSignature, Context context) {
        if (context != null) getPrefs(context).edit().putBoolean("use_signature", useSignature).apply();
    }

    public static boolean isUpdateAvailable(Context context) {
        return context != null ? getPrefs(context).getBoolean("update_available", false) : false;
    }

    public static void setUpdateAvailable(boolean updateAvailable, Context context) {
        if (context != null) getPrefs(context).edit().putBoolean("update_available", updateAvailable).apply();
    }

    public static String getSignatureText(Context context) {
        // The default signature wraps the R.string.auto_reply text in square brackets, formatted
        // with Locale.US; a null context returns an empty string.
        return context == null ? "" : getPrefs(context).getString("signature_text",
                String.format(Locale.US, "[%s]", context.getString(R.string.auto_reply)));
    }

    public static void setSignatureText(String signature, Context context) {
        if (context != null) getPrefs(context).edit().putString("signature_text", signature).apply();
    }

    public static String getAvailableUpdateVersion(Context context) {
        // A null context gives an empty string but an unset key gives null, so callers must check
        // for both.
        return context == null ? "" : getPrefs(context).getString("available_update_version", null);
    }

    public static void setAvailableUpdateVersion(String version, Context context) {
        if (context != null) getPrefs(context).edit().putString("available_update_version", version).apply();
    }

    public static Map<String, String> getInstallAttribution(Context context) {
        // Returns null, not an empty map, when nothing is stored.
        Map<String, String> attribution = null;
        String attributionStr = getString("install_attribution", null, context);
        if (!TextUtils.isEmpty(attributionStr)) {
            // Deserializes into the android.support.v4.util.ArrayMap map type.
            Type type = new TypeToken<android.support.v4.util.ArrayMap<String, String>>() {}.getType();
            attribution = GsonProvider.getGson().fromJson(attributionStr, type);
        }

        return attribution;
    }

    public static void setInstallAttribution(Map<String, String> attribution, Context context) {
        // Null removes the key, which getInstallAttribution then reports as null.
        if (attribution == null) {
            getPrefs(context).edit().remove("install_attribution").apply();
        } else {
            String attributionStr = GsonProvider.getGson().toJson(attribution);
            putString("install_attribution", attributionStr, context);
        }
    }

    public static boolean isDisplayedReplyAllMessage(Context context) {
        return context != null ? getPrefs(context).getBoolean("displayed_reply_all_message", false) : false;
    }

    public static void setDisplayedReplyAllMessage(boolean replyAllMessage, Context context) {
        if (context != null) getPrefs(context).edit().putBoolean("displayed_reply_all_message", replyAllMessage).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        // Every method reads this one default preferences file, so the key strings above are the
        // stored format and must stay unique and unchanged for saved data to be read back.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
