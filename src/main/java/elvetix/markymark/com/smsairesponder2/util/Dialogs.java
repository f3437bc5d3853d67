/*
 * Builds and shows AlertDialogs for the app's prompts. showDialog does the building.
 * showResourceDialog resolves string resource ids and passes them to it, and the named helpers
 * call it with fixed resources and click listeners. Those listeners change preferences, request
 * permissions, start an update or record events. A button appears only when its text is non-null.
 * showAlertDialog builds its own simpler dialog without link handling.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;
import android.widget.Toast;

import timber.log.Timber;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.helpers.NotificationHelper;
import elvetix.markymark.com.smsairesponder2.helpers.PermissionList;

public class Dialogs {

    public static void showDialog(final Activity activity, String title, CharSequence msg, String positiveBtnText, String negativeBtnText, String neutralBtnText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener neutralListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // The message is copied into a SpannableString so Linkify can add spans for web, email,
        // phone and map text in place.
        SpannableString s = new SpannableString(msg);
        Linkify.addLinks(s, Linkify.ALL);

        builder.setMessage(s);

        if(title != null) {
            builder.setTitle(title);
        }

        if(positiveBtnText != null) {
            builder.setPositiveButton(positiveBtnText, positiveListener);
        }

        if(negativeBtnText != null) {
            builder.setNegativeButton(negativeBtnText, negativeListener);
        }

        if(neutralBtnText != null) {
            builder.setNeutralButton(neutralBtnText, neutralListener);
        }

        AlertDialog dialog = builder.create();
        // show() has to come first: the message TextView looked up below exists only once the
        // dialog has built its content.
        dialog.show();

        // Make the links in the message text clickable
        try {
            // Without a LinkMovementMethod the link spans are drawn but taps do nothing. A missing
            // view or failed cast is logged, and the dialog stays open with links that don't
            // respond.
            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e(e);
        }
    }

    /**
     * Any id of zero or less is treated as absent and becomes null. Passing -1 for
     * neutralBtnResId, for example, shows only the positive and negative buttons.
     */
    public static void showResourceDialog(Activity activity, int titleResId, int msgResId, int positiveBtnResId, int negativeBtnResId, int neutralBtnResId, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener neutralListener) {
        String title = titleResId <= 0 ? null : activity.getString(titleResId);
        String msg = msgResId <= 0 ? null : activity.getString(msgResId);
        String positiveBtnText = positiveBtnResId <= 0 ? null : activity.getString(positiveBtnResId);
        String negativeBtnText = negativeBtnResId <= 0 ? null : activity.getString(negativeBtnResId);
        String neutralBtnText = neutralBtnResId <= 0 ? null : activity.getString(neutralBtnResId);

        showDialog(activity, title, msg, positiveBtnText, negativeBtnText, neutralBtnText, positiveListener, negativeListener, neutralListener);
    }

    public static void showAutoReplyDialog(final Activity activity) {
        showResourceDialog(activity, R.string.turn_on_auto_reply_title, R.string.turn_on_auto_reply_body, R.string.turn_on, R.string.cancel, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Turning on sets the mode to "only_selected", enables the service and
                        // calls showStopNotification. Only then does it show the confirmation
                        // toast and record the choice.
                        PrefsHelper.setEnabled("only_selected", activity);
                        PrefsHelper.setServiceEnabled(true, activity);
                        NotificationHelper.showStopNotification(activity);
                        Toast.makeText(activity, R.string.auto_reply_on, Toast.LENGTH_SHORT).show();
                        EventTracker.trackAutoReplyPrompt("Turn On");
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.trackAutoReplyPrompt("Cancel");
                    }
                },
                null
        );
    }

    public static void showUpdateDialog(final Activity activity) {
        showResourceDialog(activity, R.string.update_title, R.string.update_msg, R.string.update_btn_positive, R.string.cancel, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog has no listener for Cancel, so only the positive button starts
                // AppUpdater.
                AppUpdater.startUpdate(activity);
            }
        }, null, null);
    }

    public static void showDebugWarningDialog(Activity activity) {
        showResourceDialog(activity, R.string.warning, R.string.advanced_debugging_warning_msg, R.string.ok, -1, -1, null, null, null);
    }

    public static void showSmsPermissionDialog(final Activity activity) {
        if(activity != null) {
            Timber.d("Showing permission request dialog");
            Dialogs.showResourceDialog(activity, R.string.sms_permission_request_title, R.string.sms_permission_request_body, R.string.ok,
                    R.string.cancel, -1,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The activity's permission-result callback sees this request under
                            // code 1002. PermissionUtils prompts only if at least one SMS
                            // permission is still missing.
                            PermissionUtils.requestPermissions(activity, 1002, PermissionList.getSmsPermissions());
                        }
                    }, null, null);
        }
    }

    public static void showMessageDialog(Activity activity, CharSequence message) {
        // A null activity shows nothing. The dialog's only button is OK, which just closes it.
        if(activity != null) {
            Dialogs.showDialog(activity, null, message, activity.getString(R.string.ok), null, null,
                    null, null, null);
        }
    }

    /**
     * Here the message and title are resource ids passed straight to the builder. A title id of -1
     * leaves out the title, and the message gets no link detection.
     */
    public static void showAlertDialog(Activity activity, int message, int titleId) {
        if(activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if(titleId != -1) builder.setTitle(titleId);
            builder.setMessage(message);
            builder.setPositiveButton(activity.getString(R.string.ok), null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
