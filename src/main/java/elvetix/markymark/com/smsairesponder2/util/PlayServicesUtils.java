/*
 * Helpers for a Google Play services availability check and a dotted version-string comparison.
 * checkPlayServices asks GoogleApiAvailability for the device status and shows the matching
 * resolution UI for update-required, missing, disabled and sign-in-required statuses. For those
 * statuses it also logs the status through Timber and returns false. isGreaterThan compares two
 * versions part by part.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import timber.log.Timber;

public class PlayServicesUtils {

    public static boolean checkPlayServices(Activity activity) {
        // First check if Google Play Services is available.
        boolean passedCheck = true;
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);

        try {

            // These three statuses show the library's error dialog with request code 201; every
            // other status except sign-in-required leaves passedCheck true.
            if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
                    status == ConnectionResult.SERVICE_MISSING ||
                    status == ConnectionResult.SERVICE_DISABLED) {

                GoogleApiAvailability.getInstance().getErrorDialog(activity, status,
                        201).show();

                RuntimeException debugException = new RuntimeException("Play services status = "
                        + status + ". Showing dialog.");

                Timber.e(debugException);
                passedCheck = false;

            } else if (status == ConnectionResult.SIGN_IN_REQUIRED) {

                ConnectionResult connectionResult = new ConnectionResult(status, null);
                // Request code 202 is what the activity receives in its result callback for this
                // resolution.
                connectionResult.startResolutionForResult(activity, 202);

                RuntimeException debugException = new RuntimeException("Play services status = " + status
                        + ". Showing dialog.");

                Timber.e(debugException);
                passedCheck = false;
            }

        } catch(Exception e) {
            Timber.e(e);
        }

        return passedCheck;
    }

    public static boolean isGreaterThan(String oldVersion, String newVersion) {
        // Example old version = "2.4.9.0"
        // Example new version = "2.4.10.0"
        // or
        // "2.4.9"
        // New version is greater than old version
        boolean newVersionGreater = false;

        // A null or empty string on either side returns false.
        if(!TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(newVersion)) {
            String[] newParts = newVersion.replace("\"", "").split("\\.");
            String[] oldParts = oldVersion.split("\\.");
            for (int x = 0, minLength = Math.min(newParts.length, oldParts.length); x < minLength; x++) {
                // A longer part is the larger number, so "10" beats "9"
                int diff = newParts[x].length() != oldParts[x].length()
                        ? newParts[x].length() - oldParts[x].length()
                        : newParts[x].compareTo(oldParts[x]);
                if (diff < 0) return false;
                if (diff > 0) return true;
            }
        }
        return newVersionGreater;
    }
}
