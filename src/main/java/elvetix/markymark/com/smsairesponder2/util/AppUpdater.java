package elvetix.markymark.com.smsairesponder2.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import timber.log.Timber;

/**
 * Starts the store, mail and share screens. A null activity does nothing.
 */
public class AppUpdater {

    public static void startUpdate(Activity activity) {
        openStoreListing(activity);
    }

    /**
     * Opens this app's page in the store app, or in the browser when no store app answers.
     */
    public static void openStoreListing(Activity activity) {
        if (activity != null) {
            String packageName = activity.getPackageName();
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));

            try {
                if (marketIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(marketIntent);
                } else {
                    activity.startActivity(webIntent);
                }
            } catch (ActivityNotFoundException e) {
                Timber.e(e);
                try {
                    activity.startActivity(webIntent);
                } catch (ActivityNotFoundException e2) {
                    Timber.e(e2);
                }
            }
        }
    }

    /**
     * Opens the mail composer addressed to the given address, with the subject and body filled in.
     */
    public static void sendEmail(String subject, String body, String address, Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Opens the share chooser with the given plain text.
     */
    public static void shareText(String text, Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);

            try {
                activity.startActivity(Intent.createChooser(intent, null));
            } catch (ActivityNotFoundException e) {
                Timber.e(e);
            }
        }
    }
}
