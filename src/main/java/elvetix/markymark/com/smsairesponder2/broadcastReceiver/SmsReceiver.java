/*
 * Answers incoming SMS automatically. onReceive returns early when the service is off. Otherwise
 * it joins the message parts and, based on the stored reply mode and whether the sender is a
 * selected contact, stores the text and sender in this receiver's fields. It then starts
 * DispatchReplyTask with itself as the ReplyTarget. That task either runs a vehicle check through
 * ActivityDetector and sends the stored driving message, or asks RemoteService for a reply in the
 * chosen personality. The reply may get the signature appended, goes through sendResponse for
 * optional slang translation, and SendSmsTask sends it after the configured or random delay.
 */
package elvetix.markymark.com.smsairesponder2.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.Locale;
import java.util.Random;

import timber.log.Timber;
import elvetix.markymark.com.smsairesponder2.listener.ReplyTarget;
import elvetix.markymark.com.smsairesponder2.listener.ValueCallback;
import elvetix.markymark.com.smsairesponder2.responses.canned.SlangTranslator;
import elvetix.markymark.com.smsairesponder2.util.PersonalityType;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import elvetix.markymark.com.smsairesponder2.util.RemoteService;
import elvetix.markymark.com.smsairesponder2.util.SmsUtils;
import elvetix.markymark.com.smsairesponder2.helpers.ActivityDetector;

/**
 * Receiver that listens for sms message
 */

public class SmsReceiver extends BroadcastReceiver implements ReplyTarget {

    /**
     * Application context saved in onReceive for the background tasks and the vehicle-check
     * callback, which can run after onReceive has returned. It stays null if onReceive got a null
     * context.
     */
    private Context appContext;
    /**
     * Together with recipient, holds the accepted message for the reply tasks, which read both
     * back through the ReplyTarget getters. Each accepted SMS overwrites both before its task
     * starts.
     */
    private String message;
    private String recipient;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        Timber.d("Received text message");
        final boolean active = PrefsHelper.isServiceEnabled(context);
        final String enabledMode = PrefsHelper.getEnabled(context, "only_selected");
        // The disabled check comes before any parsing, so when auto-reply is off the mode is only
        // logged.
        if (!active) {
            Timber.d("Service disabled. Returning. Mode = " + enabledMode);
            return;
        }

        final String action = intent.getAction();
        Timber.d("Received action = " + action);

        if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {

            Bundle bundle = intent.getExtras();        //---get the SMS message passed in---
            SmsMessage[] msgs = null;
            if (bundle != null) {
                //---retrieve the SMS message received---
                Object[] pdus = (Object[]) bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                for (int i = 0; i < msgs.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                }

                Timber.d("Checking msgs length");
                if (msgs.length >= 1) {
                    // A multipart SMS comes as several PDUs: their bodies are joined in order.
                    String message = "";
                    for (SmsMessage msg : msgs) {
                        message += msg.getMessageBody();
                    }
                    // The sender is taken from the first part only.
                    final String number = msgs[0].getOriginatingAddress();


                    Timber.d("Message is valid. Checking mode. Mode = " + enabledMode + ", number = " + number);
                    // check if we should respond to this number

                    if (enabledMode.equals("only_selected") && PrefsHelper.isContactSelected(number, context)) {
                        Timber.d("Only selected and contact is selected. About to send message");
                        setMessage(message);
                        setRecipient(number);
                        new DispatchReplyTask().execute(this);

                    } else if (enabledMode.equals("everyone")) {
                        Timber.d("Everyone selected. About to send message");
                        setMessage(message);
                        setRecipient(number);
                        new DispatchReplyTask().execute(this);
                    } else if (enabledMode.equals("everyone_except_selected") && !PrefsHelper.isContactSelected(number, context)) {
                        Timber.d("Everyone except selected and contact is not selected. About to send message");
                        setMessage(message);
                        setRecipient(number);
                        new DispatchReplyTask().execute(this);
                    }
                }

            }

        }
    }

    /**
     * Used when driving detection is on. If the vehicle check reports driving, the stored driving
     * message is sent, with the signature when enabled, and RemoteService is not called. Otherwise
     * a BuildReplyTask fetches the AI reply in the background.
     */
    private void requestReply(final ReplyTarget replyTarget) {
        ActivityDetector.checkInVehicle(appContext, new ValueCallback<Boolean>() {
            @Override public void onValue(Boolean detected) {
                if(detected) {
                    String response = PrefsHelper.getDetectDrivingMessage(appContext);
                    response = (PrefsHelper.isUseSignature(appContext)) ? appendSuffix(response, appContext) : response;
                    replyTarget.sendResponse(response, replyTarget.getRecipient());
                }
                else {
                    new BuildReplyTask().execute(SmsReceiver.this);
                }
            }
        });
    }

    /**
     * Fetches the reply from RemoteService using the message, the chosen personality and the
     * sender number. A null reply sends no SMS. It is called only from doInBackground of the reply
     * tasks.
     */
    private void buildReply(ReplyTarget replyTarget) {
        PersonalityType personality = PrefsHelper.getPersonality(appContext);
        String response = RemoteService.getAiResponse(replyTarget.getMessage(), personality, recipient, appContext);

        if (response != null) {
            response = (PrefsHelper.isUseSignature(appContext)) ? appendSuffix(response, appContext) : response;
            replyTarget.sendResponse(response, replyTarget.getRecipient());
        }
    }

    /**
     * Joins message and signature with one space, so "On my way" and "-bot" give "On my way -bot".
     * A null message or context returns the message unchanged.
     */
    public String appendSuffix(String message, Context context) {
        if (message != null && context != null) {
            String suffix = PrefsHelper.getSignatureText(context);
            message = String.format(Locale.US, "%s %s", message, suffix);
        }
        return message;
    }

    @Override
    public void sendResponse(String response, String recipient) {
        Timber.d("Received response in callback. Response is " + ((response == null) ? "null" : "not null") + ", number to respond to = " + recipient);

        // Slang translation runs after the signature was added, so the signature text is
        // translated too.
        if (PrefsHelper.isUseSlang(appContext)) {
            response = SlangTranslator.translate(response);
        }

        // Sending runs in a background task because it may first sleep for the delay.
        new SendSmsTask().execute(response, recipient);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    @Override
    public String getRecipient() {
        return this.recipient;
    }

    public class SendSmsTask extends AsyncTask<String, Void, Void> {
        @Override

        protected Void doInBackground(String... params) {
            try {
                // allow user to specify how long to wait before sending sms
                int delay = PrefsHelper.getSmsDelay(appContext);
                Timber.d("About to send SMS. Delay = " + delay);
                // The setting is in seconds, so a value of 5 becomes 5000 ms.
                delay *= 1000;
                // With random delay on, the configured value is replaced. nextInt(15) gives 0 to
                // 14, so the wait is 1000 to 15000 ms.
                if (PrefsHelper.isUseRandomSmsDelay(appContext)) {
                    Random random = new Random();
                    // random value between 1 and 15 seconds
                    delay = (random.nextInt(15) + 1) * 1000;
                }
                // A zero or negative setting sends at once.
                if (delay > 0) {
                    Thread.sleep(delay);
                }
                Timber.d("Waited " + delay + " seconds before sending message");
                SmsUtils.sendSms(params[0], params[1], appContext);
            } catch (InterruptedException e) {
                // An interrupted wait is logged and the SMS is not sent.
                Timber.e(new RuntimeException("InterruptedException in SendSMS"));
            }
            return null;
        }
    }

    /**
     * Runs buildReply off the main thread for the path where the vehicle check found no driving.
     */
    public class BuildReplyTask extends AsyncTask<ReplyTarget, Void, Void> {

        @Override
        protected Void doInBackground(ReplyTarget... params) {
            ReplyTarget replyTarget = params[0];
            buildReply(replyTarget);
            return null;
        }
    }

    /**
     * First step after a message is accepted. It reads the driving-detection setting in the
     * background and takes either the vehicle-check path or the direct AI reply.
     */
    public class DispatchReplyTask extends AsyncTask<ReplyTarget, Void, Void> {

        @Override
        protected Void doInBackground(ReplyTarget... params) {
            ReplyTarget replyTarget = params[0];
            boolean detectingDriving = PrefsHelper.isDetectDriving(appContext);
            if(detectingDriving) {
                requestReply(replyTarget);
            }
            else {
                buildReply(replyTarget);
            }
            return null;
        }
    }

}
