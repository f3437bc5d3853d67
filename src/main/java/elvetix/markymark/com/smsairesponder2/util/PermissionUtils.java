/*
 * Checks runtime permissions through ActivityCompat, and can ask the user for the ones not yet
 * granted.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {

    /**
     * Returns true only if every permission is already granted, and an empty array gives true. At
     * the first missing permission it requests the whole array, not only the missing ones, and
     * returns false. The user's answer arrives later in the activity's result callback under
     * requestCode.
     */
    public static boolean requestPermissions(Activity activity, int requestCode, String ... permissions) {
        boolean permissionsGranted = true;

        for(String permission : permissions) {
            if(ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = false;
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                break;
            }
        }

        return permissionsGranted;
    }

    /**
     * Runs the same check without prompting, stopping at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String ... permissions) {
        boolean permissionsGranted = true;

        for(String permission : permissions) {
            if(ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = false;
                break;
            }
        }

        return permissionsGranted;
    }
}
