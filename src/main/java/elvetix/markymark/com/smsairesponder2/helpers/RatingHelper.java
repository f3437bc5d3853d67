/*
 * Counts sessions and response times to decide when to ask the user to rate the app, shows the
 * rating dialog, and stores the answer in PrefsHelper. recordSession counts sessions and stores a
 * response date on first use. shouldShowRateAppDialog compares that date, or the session count,
 * against the configured delays. In the dialog, feedback or a rating marks the app as rated so the
 * user is not asked again, while a negative tap or a dismissal only restarts the delay.
 * AdHelper.shouldShowAds reads the did-show, may-ask and tapped-yes flags written here.
 */
package elvetix.markymark.com.smsairesponder2.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Date;
import java.util.Locale;

import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.dialog.RatingDialog;
import elvetix.markymark.com.smsairesponder2.util.AppUpdater;
import elvetix.markymark.com.smsairesponder2.util.AppUtils;
import elvetix.markymark.com.smsairesponder2.util.DeviceInfo;
import elvetix.markymark.com.smsairesponder2.util.EventTracker;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import elvetix.markymark.com.smsairesponder2.util.RemoteService;
import timber.log.Timber;

public class RatingHelper
{
    public static void recordSession(Context context)
    {
        // Record how many sessions are occurring
        if (PrefsHelper.isMayAskToRateApp(context))
        {
            // Sessions are counted only while asking is still allowed. Once the user has rated,
            // the count stops growing.
            PrefsHelper.incrementSessionCount(context);
        }

        // Record the first session date
        long rateAppResponseDateLong = PrefsHelper.getLastRateAppResponseDate(context, -1);

        // On the first session no response date exists, so now is stored, and the day delay is
        // measured from first use. Later sessions leave the date alone.
        if (rateAppResponseDateLong == -1)
        {
            long nowMillis = new Date().getTime();

            PrefsHelper.setLastRateAppResponseDate(nowMillis, context);
        }
    }

    public static boolean shouldShowRateAppDialog(Context context)
    {
        boolean shouldDisplayRateAppDialog = false;

        String message = "shouldDisplayRateAppDialog()";
        Timber.i(message);

        boolean mayAskToRateApp = PrefsHelper.isMayAskToRateApp(context);

        if (mayAskToRateApp)
        {
            long lastResponseDateLong = PrefsHelper.getLastRateAppResponseDate(context, -1);

            // With no stored date the dialog is allowed at once. Once recordSession has run, this
            // branch is reached only if that date was never written.
            if (lastResponseDateLong == -1)
            {
                message = "lastResponseDateLong = -1. Returning.";
                Timber.i(message);

                shouldDisplayRateAppDialog = true;
            } else
            {
                long nowMillis = new Date().getTime();

                long millisPerSecond = 1000;
                long secondsPerMinute = 60;
                long minutesPerHour = 60;
                long hoursPerDay = 24;

                long MILLISECONDS_PER_DAY = millisPerSecond * secondsPerMinute * minutesPerHour * hoursPerDay;

                float rateAppDelayDays = PrefsHelper.getRateAppDelayDays(context);
                // The fractional day setting is converted with one multiplication. For example,
                // 2.5 days gives 2.5 × 86,400,000 = 216,000,000 ms.
                long rateAppDelay = (long) (rateAppDelayDays * MILLISECONDS_PER_DAY);

                // If the clock was set back this is negative, which keeps the day check false
                // until the clock passes the stored date plus the delay.
                long timePassedSinceSelection = nowMillis - lastResponseDateLong;

                int sessionCount = PrefsHelper.getSessionCount(context);
                int rateAppDelaySessions = PrefsHelper.getRateAppDelaySessions(context);

                boolean waitedLongEnoughToAskForRating = timePassedSinceSelection >= rateAppDelay;
                boolean enoughSessionsToAskForRating = sessionCount >= rateAppDelaySessions;

                message = "rateAppDelay = " + rateAppDelay;
                Timber.i(message);

                message = "sessionCount = " + sessionCount;
                Timber.i(message);

                message = "rateAppDelaySessions = " + rateAppDelaySessions;
                Timber.i(message);

                message = "timePassedSinceSelection = " + timePassedSinceSelection;
                Timber.i(message);

                message = "enoughSessionsToAskForRating = " + enoughSessionsToAskForRating;
                Timber.i(message);

                message = "waitedLongEnoughToAskForRating = " + waitedLongEnoughToAskForRating;
                Timber.i(message);

                message = "enoughSessionsToAskForRating = " + enoughSessionsToAskForRating;
                Timber.i(message);


                // The day rule takes precedence over the session rule. If neither is enabled, the
                // result stays false.
                if (PrefsHelper.shouldUseRateAppDelayDays(context))
                {
                    message = "Returning waitedLongEnoughToAskForRating = " + waitedLongEnoughToAskForRating;
                    Timber.i(message);

                    shouldDisplayRateAppDialog = waitedLongEnoughToAskForRating;
                } else if (PrefsHelper.shouldUseRateAppDelaySessions(context))
                {
                    message = "Returning enoughSessionsToAskForRating = " + enoughSessionsToAskForRating;
                    Timber.i(message);

                    // For example, 5 recorded sessions against a setting of 5 passes, while 4 does
                    // not.
                    shouldDisplayRateAppDialog = enoughSessionsToAskForRating;
                }
            }
        } else
        {
            message = "mayAskToRateApp = false";
            Timber.i(message);
        }

        return shouldDisplayRateAppDialog;
    }

    public static void showRateAppDialog(final Activity activity)
    {
        EventTracker.trackRatingDialogViewed();

        // All four listeners end by recording the user's answer, so every way out of the dialog
        // updates the stored response date.
        final RatingDialog ratingDialog = new RatingDialog.Builder(activity)
                .setFeedbackEnabled(true)
                .setStarThreshold(3.0F)
                .setButtonColor(R.color.grey_500)
                .setTextColor(R.color.grey_500)
                .setBody(activity.getString(R.string.rate_app_body))
                .setFeedbackListener(new RatingDialog.Builder.FeedbackListener()
                {
                    @Override
                    public void onFeedback(String feedback)
                    {
                        // Feedback is sent first and then counted as a rating, so a user who
                        // leaves feedback is not asked again.
                        sendFeedback(feedback, activity);
                        onRateAppClicked(activity);
                    }
                })
                .setRatingListener(new RatingDialog.Builder.RatingListener()
                {
                    @Override
                    public void onRated(RatingDialog ratingDialog, float rating, boolean thresholdCleared)
                    {
                        // The store listing opens before the answer is stored. The dialog is
                        // closed a moment later, not at once.
                        AppUpdater.openStoreListing(activity);
                        onRateAppClicked(activity);
                        dismissDialogDelayed(ratingDialog);
                    }
                })
                .setNegativeListener(new RatingDialog.Builder.NegativeListener()
                {
                    @Override
                    public void onNegative()
                    {
                        onRateLaterClicked(activity);
                    }
                })
                .setDismissListener(new RatingDialog.Builder.DismissListener()
                {
                    @Override
                    public void onDismiss()
                    {
                        // Dismissing counts the same as choosing later: only the response date is
                        // reset, and the user may be asked again after the delay.
                        onRateLaterClicked(activity);
                    }
                })
                .build();

        ratingDialog.show();

        // This flag is set once the dialog has been shown, whatever the user does next. AdHelper
        // counts it as the rating question being settled.
        PrefsHelper.setDidShowRatingDialog(true, activity);
    }

    private static void onRateAppClicked(Activity activity)
    {
        // Get the current time
        long nowLong = new java.util.Date().getTime();

        // Store the time they responded
        PrefsHelper.setLastRateAppResponseDate(nowLong, activity);
        // Clearing may-ask stops session counting and makes shouldShowRateAppDialog return false
        // from then on.
        PrefsHelper.setMayAskToRateApp(false, activity);
        PrefsHelper.setTappedYesRateApp(activity, true);

        EventTracker.trackRatingDialogAction("Rate App");
    }

    /**
     * Only the response date changes, so the day delay starts over from now while may-ask stays
     * true.
     */
    private static void onRateLaterClicked(Activity activity)
    {
        // Get the current time
        long timeLong = new java.util.Date().getTime();

        // Store the time they responded
        PrefsHelper.setLastRateAppResponseDate(timeLong, activity);

        EventTracker.trackRatingDialogAction("Later");
    }

    private static void dismissDialogDelayed(Dialog dialog)
    {
        if (dialog != null)
        {
            final Dialog finalDialog = dialog;

            // The 300 ms delay leaves the dialog on screen briefly after the rating before it
            // closes. The isShowing check skips a dialog that has already closed by then.
            long delayMillis = 300;
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    if (finalDialog.isShowing())
                    {
                        finalDialog.dismiss();
                    }
                }
            };
            handler.postDelayed(runnable, delayMillis);
        }
    }

    private static void sendFeedback(String text, Activity activity)
    {
        // Send the feedback with version and device info, then confirm with a toast
        String application_version = AppUtils.getAppVersion();
        String installationId = DeviceInfo.getAndroidId(activity);
        String format = "%s\n\nVersion: %s, Device ID: %s";
        // Locale.US keeps the formatting independent of the device locale. The message is the
        // feedback text, a blank line, then the version and device id on one line.
        String message = String.format(Locale.US, format, text, application_version, installationId);
        RemoteService.sendFeedback(message);
        // The toast appears right after the message is handed to RemoteService and does not depend
        // on any result from it.
        Toast.makeText(activity, R.string.submitted, Toast.LENGTH_SHORT).show();
    }

}
