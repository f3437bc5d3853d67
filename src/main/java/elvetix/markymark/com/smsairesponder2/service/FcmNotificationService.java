/*
 * Handles incoming Firebase Cloud Messaging messages. A data entry named "command" takes priority
 * and goes to handleCommand, which toggles Loggly logging, UXCam recording and paid usage, or
 * deletes pending UXCam uploads. Otherwise a message becomes a notification when it has a
 * non-empty notification title, or a data flag display_message equal to "true" in any letter case;
 * the tap intent is built from the data map. A message that fits neither rule is only logged.
 */
package elvetix.markymark.com.smsairesponder2.service;

import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.uxcam.UXCam;

import timber.log.Timber;

import elvetix.markymark.com.smsairesponder2.helpers.IntentBuilder;
import elvetix.markymark.com.smsairesponder2.helpers.NotificationHelper;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import elvetix.markymark.com.smsairesponder2.util.UxCamHelper;

public class FcmNotificationService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage != null) {
            Timber.v("Message received from: " + remoteMessage.getFrom());
            if (remoteMessage.getData() != null && remoteMessage.getData().containsKey("command")) {
                handleCommand(remoteMessage.getData().get("command"));
            }
            else if ((remoteMessage.getNotification() != null && !TextUtils.isEmpty(remoteMessage.getNotification().getTitle()))
                    || (remoteMessage.getData() != null && remoteMessage.getData().get("display_message") != null && remoteMessage.getData().get("display_message").equalsIgnoreCase("true"))) {
                Intent displayMessageIntent = IntentBuilder.buildIntentFromData(remoteMessage.getData(),getApplicationContext());
                // The title falls back from the notification payload to the notification_title
                // data entry, and then to an empty string. For example, a data-only message with
                // display_message "TRUE" and notification_title "Hi" gets the title "Hi".
                String title = "";
                if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getTitle() != null) {
                    title = remoteMessage.getNotification().getTitle();
                } else if (remoteMessage.getData().containsKey("notification_title")) {
                    title = remoteMessage.getData().get("notification_title");
                }
                NotificationHelper.showNotification(title,displayMessageIntent,getApplicationContext());
            }
        }
    }

    private void handleCommand(String command) {
        // Commands must match exactly, letter case included; an unknown string leaves only the log
        // line above.
        if (command != null) {
            Timber.i("Executing FCM command: " + command);
            if (command.equals("enable_loggly")) {
                PrefsHelper.setLogglyEnabled(true,getApplicationContext());
            } else if (command.equals("disable_loggly")) {
                PrefsHelper.setLogglyEnabled(false,getApplicationContext());
            } else if (command.equals("disable_uxcam")) {
                UxCamHelper.optOut(getApplicationContext());
            } else if (command.equals("enable_uxcam")) {
                UxCamHelper.optIn(getApplicationContext());
            } else if (command.equals("delete_local_uxcam_videos")) {
                UXCam.deletePendingUploads();
            } else if (command.equals("disable_uxcam_and_delete_local_videos")) {
                // Opts out first, then clears the videos already queued for upload.
                UxCamHelper.optOut(getApplicationContext());
                UXCam.deletePendingUploads();
            } else if (command.equals("disable_paid_usage")) {
                PrefsHelper.setPaidUsageEnabled(getApplicationContext(),false);
            } else if (command.equals("enable_paid_usage")) {
                PrefsHelper.setPaidUsageEnabled(getApplicationContext(),true);
            }
        }
    }
}
