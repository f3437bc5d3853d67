/*
 * Works with remote endpoints for app configuration, chat-bot replies, user-data upload and
 * feedback email. uploadUserData, sendEmail and the CleverBot key refresh hand their work to
 * AsyncTask subclasses. The fetch methods call HttpHelper directly on the calling thread.
 * getAiResponse picks a responder from the personality and the paid-usage preference. It falls
 * back to FallbackResponder when the remote bot fails or returns nothing, and a CleverBot failure
 * starts a refresh of the key stored in preferences.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.code.chatterbotapi.ChatterBot;
import com.google.code.chatterbotapi.ChatterBotFactory;
import com.google.code.chatterbotapi.ChatterBotSession;
import com.google.code.chatterbotapi.ChatterBotType;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Locale;

import timber.log.Timber;
import elvetix.markymark.com.smsairesponder2.SMSAiBotApplication;
import elvetix.markymark.com.smsairesponder2.helpers.HttpHelper;
import elvetix.markymark.com.smsairesponder2.helpers.UsageTracker;
import elvetix.markymark.com.smsairesponder2.model.ActivityReport;
import elvetix.markymark.com.smsairesponder2.model.AppState;
import elvetix.markymark.com.smsairesponder2.model.SendGridEmail;
import elvetix.markymark.com.smsairesponder2.responses.CustomRuleManager;
import elvetix.markymark.com.smsairesponder2.responses.FallbackResponder;

/**
 * Fetches information from remote service.
 */
public class RemoteService {

    /**
     * These endpoints are fixed. The user-data entry is a format string whose %s is replaced by
     * the device id.
     */
    private static final String FB_APP_STATE_URL = "https://config.example/app_state.json";
    private static final String FB_APP_VERSION_URL = "https://config.example/version.json";
    private static final String FB_CLEVER_BOT_API_KEY_URL = "https://config.example/cbk.json";
    private static final String FB_USER_DATA_URL_FORMAT = "https://userdata.example/devices/%s.json";
    private static final String FROM_EMAIL = "feedback@sender.example";
    private static final String SUPPORT_EMAIL = "support@helpdesk.example";

    /**
     * Whatever the fetch returns, null or empty included, is stored as the available update
     * version before being returned.
     */
    public static String fetchLatestVersion() {
        String latestVersion = HttpHelper.get(FB_APP_VERSION_URL, null);
        PrefsHelper.setAvailableUpdateVersion(latestVersion, SMSAiBotApplication.getAppContext());
        return latestVersion;
    }

    /**
     * Returns null when the response is null or empty. Otherwise Gson maps the JSON onto AppState,
     * and malformed JSON makes fromJson throw to the caller.
     */
    public static AppState fetchAppState() {
        String json = HttpHelper.get(FB_APP_STATE_URL, null);

        AppState appState = null;

        if(!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            appState = gson.fromJson(json, AppState.class);
        }

        return appState;
    }

    public static String fetchCleverBotKey() {
        return HttpHelper.get(FB_CLEVER_BOT_API_KEY_URL, null);
    }

    /**
     * An empty or failed fetch means no update. Otherwise the constant "4.0.6" and the fetched
     * string go to PlayServicesUtils.isGreaterThan, and its result is returned as is.
     */
    public static boolean isUpdateAvailable() {
        String latestVersion = fetchLatestVersion();

        if(TextUtils.isEmpty(latestVersion)) {
            return false;
        } else {
            return PlayServicesUtils.isGreaterThan("4.0.6", latestVersion);
        }
    }

    /**
     * The order of checks decides the responder. A null or MARK_BOT personality uses the local
     * FallbackResponder. With paid usage off, every other personality also falls back locally.
     * CUSTOM_RULES then uses the sender's rules, and only the remaining personalities reach a
     * remote bot. For example, CLEVERBOT with paid usage off never calls the network.
     */
    public static String getAiResponse(String inputMsg, PersonalityType personalityType, String senderPhoneNumber, Context context) {
        String resp = "";

        if(personalityType == null ||
                personalityType == PersonalityType.MARK_BOT) {
            resp = FallbackResponder.respond(inputMsg);
        } else if(!PrefsHelper.isPaidUsageEnabled(context)) {
            resp = FallbackResponder.respond(inputMsg);
        } else if(personalityType == PersonalityType.CUSTOM_RULES) {
            resp = CustomRuleManager.respondToMessage(inputMsg, senderPhoneNumber);
        } else {
            Timber.d("About to get AI response. Personality = " + personalityType.name());

            try {
                ChatterBotType aiProvider = toAiProvider(personalityType);

                ChatterBotSession agent = createAiClient(aiProvider, context)
                        .createSession();

                Timber.d("About to return response");
                // Each message gets a new client and session, so no conversation state carries
                // over between messages. Only a non-empty reply is counted toward paid SMS usage.
                resp = agent.think(inputMsg);

                if(TextUtils.isEmpty(resp)) {
                    String errorMsg = "Response was empty. inputMsg = " + inputMsg;
                    Timber.e(new RuntimeException(errorMsg));

                    resp = FallbackResponder.respond(inputMsg);
                } else {
                    UsageTracker.trackSmsUsage(context);
                }
            } catch (Exception e) {
                Timber.i("Selected personality: " + personalityType.name());

                // After a CLEVERBOT failure this starts a background key refresh, but this message
                // still gets the fallback reply, so only later calls can use the new key. The log
                // records only whether a key is set, never the key itself.
                if(personalityType == PersonalityType.CLEVERBOT) {
                    CleverBotKeyTask cleverBotKeyTask = new CleverBotKeyTask();
                    cleverBotKeyTask.execute(context);
                    Timber.i("Fetching new Clever Bot API key");
                    String currentKey = PrefsHelper.getCleverBotApiKey(context);
                    Timber.i("Current key = " + (TextUtils.isEmpty(currentKey) ? "<empty>" : "<set>"));
                }

                Timber.e(e);
                resp = FallbackResponder.respond(inputMsg);
            }
        }

        return resp;
    }

    /**
     * Returns HttpHelper's response. It returns null without sending anything when the report is
     * null or the device id is empty. Otherwise the report is serialized with Gson and PUT to the
     * URL whose %s is the device id.
     */
    private static String saveUserDataToCloud(String deviceId, ActivityReport activityReport) {
        String respJson = null;

        if(activityReport != null && !TextUtils.isEmpty(deviceId)) {
            Gson gson = new Gson();
            String json = gson.toJson(activityReport);

            String url = String.format(Locale.US, FB_USER_DATA_URL_FORMAT, deviceId);
            respJson = HttpHelper.put(url, json);
        }

        return respJson;
    }

    /**
     * The task's result string is never read. synchronized only serializes creating and starting
     * the task; the upload itself runs on the AsyncTask executor.
     */
    public static synchronized void uploadUserData(String deviceId, ActivityReport activityReport) {
        UserDataTask userDataTask = new UserDataTask(activityReport, deviceId);
        userDataTask.execute();
    }

    private static ChatterBot createAiClient(ChatterBotType aiProvider, Context context) throws Exception {
        String apiKey;

        // PANDORABOTS uses a fixed bot id. Every other provider uses the CleverBot key from
        // preferences, which can be empty until CleverBotKeyTask has stored one.
        if(aiProvider == ChatterBotType.PANDORABOTS) {
            apiKey = "YOUR_PANDORABOTS_BOT_ID";
        } else {
            apiKey = PrefsHelper.getCleverBotApiKey(context);
        }

        return new ChatterBotFactory().create(aiProvider, apiKey);
    }

    /**
     * Maps by enum name: a personality whose upper-cased name matches a ChatterBotType uses that
     * type. Any other name makes valueOf throw and maps to CLEVERBOT.
     */
    private static ChatterBotType toAiProvider(PersonalityType personalityType) {
        ChatterBotType aiProvider;

        try {
            aiProvider = ChatterBotType.valueOf(personalityType.name().toUpperCase());
        } catch (Exception e) {
            aiProvider = ChatterBotType.CLEVERBOT;
        }

        return aiProvider;
    }

    public static void sendFeedback(String feedback) {
        sendEmail(FROM_EMAIL, SUPPORT_EMAIL, "User feedback", feedback);
    }

    /**
     * Does nothing if any argument is null. Otherwise it builds one text/plain message with a
     * single recipient and sends it on an EmailTask.
     */
    public static void sendEmail(String fromEmail, String toEmail, String subject, String message) {
        boolean valid = fromEmail != null && toEmail != null && subject != null && message != null;

        if(valid) {
            SendGridEmail sendGridEmail = new SendGridEmail();
            sendGridEmail.setTo(toEmail);
            sendGridEmail.from = new SendGridEmail.Sender(fromEmail);
            sendGridEmail.subject = subject;
            sendGridEmail.content = Collections.singletonList(new SendGridEmail.Content("text/plain", message));
            EmailTask emailTask = new EmailTask();
            emailTask.execute(sendGridEmail);
        }
    }

    /**
     * Needs a Context argument to write preferences, and with none it does nothing. Double quotes
     * are removed from the fetched text, so a body of "k" is stored as k. An empty fetch leaves
     * the old key in place.
     */
    public static class CleverBotKeyTask extends AsyncTask<Context, Void, Void> {

        @Override
        protected Void doInBackground(Context... params) {
            Void result = null;

            if (params != null && params.length != 0) {
                String apiKey = RemoteService.fetchCleverBotKey();

                if (!TextUtils.isEmpty(apiKey)) {
                    apiKey = apiKey.replace("\"", "");
                    PrefsHelper.setCleverBotApiKey(apiKey, params[0]);
                }
            }

            return result;
        }
    }

    /**
     * Keeps the report and device id captured when uploadUserData ran, and uploads them on the
     * background thread. The response it returns is not used.
     */
    private static class UserDataTask extends AsyncTask<Void, Void, String> {

        private ActivityReport userData;
        private String deviceId;

        UserDataTask(ActivityReport activityReport, String deviceId) {
            this.userData = activityReport;
            this.deviceId = deviceId;
        }

        @Override
        protected String doInBackground(Void... params) {
            return saveUserDataToCloud(deviceId, userData);
        }
    }

    private static class EmailTask extends AsyncTask<SendGridEmail, Void, String> {

        @Override
        protected String doInBackground(SendGridEmail... params) {
            return sendEmail(params);
        }

        protected String sendEmail(SendGridEmail... emails) {
            // Only the first email is sent. A non-empty response body is logged as an error, while
            // an empty body logs nothing.
            String responseJson = HttpHelper.sendEmail(emails[0]);

            if(!TextUtils.isEmpty(responseJson)) {
                Timber.e(new RuntimeException(responseJson));
            }

            return responseJson;
        }
    }

}
