package elvetix.markymark.com.smsairesponder2.helpers;

import android.Manifest;

/**
 * Runtime permissions the app needs: receiving and answering SMS, picking contacts and
 * reading the phone's own number.
 */
public class PermissionList
{
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Everything the reply service needs; without all of them it is turned off.
     */
    public static String[] getPermissions()
    {
        return PERMISSIONS.clone();
    }

    /**
     * What the SMS permission dialog requests. It covers what the auto-reply switch and the contact
     * picker check, so granting it lets both pass.
     */
    public static String[] getSmsPermissions()
    {
        return PERMISSIONS.clone();
    }

    /**
     * Checked before the auto-reply switch turns on and before the contact picker opens.
     */
    public static String[] getRequiredPermissions()
    {
        return PERMISSIONS.clone();
    }
}
