package elvetix.markymark.com.smsairesponder2.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Date;

import elvetix.markymark.com.smsairesponder2.R;
import timber.log.Timber;

public class SmsUtils {

    /**
     * Sends the message to the specified phone number.
     * @param msg Message to send.
     * @param phoneNumber Phone number to send the message to.
     * @param context Used to get the content resolver
     */
    public static void sendSms(String msg, String phoneNumber, final Context context) {
        try {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(phoneNumber, null, msg, null, null);

            // Record the message in the sent box
            ContentValues values = new ContentValues();
            values.put("address", phoneNumber);
            values.put("body", msg);
            values.put("date", new Date().getTime());
            context.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
        } catch (Exception e) {
            Timber.i("number = " + phoneNumber + ", msg = " + msg);
            Timber.e(e);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, R.string.unable_to_send_sms, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Cached only after a TelephonyManager was obtained; a null number is never cached, so the
     * lookup repeats.
     */
    private static String cachedPhoneNumber = null;

    public static String getPhoneNumber(Context context) {
        String result;
        if (cachedPhoneNumber != null) {
            result = cachedPhoneNumber;
        } else {
            try {
                TelephonyManager tMgr = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (tMgr == null) {
                    result = null;
                } else {
                    result = tMgr.getLine1Number();

                    // Cache it for later
                    cachedPhoneNumber = result;
                }
            } catch (Exception e) {
                Timber.e(e);

                result = null;
            }
        }

        return result;
    }

    /**
     * Checks to see if given phone number eerily matches this phone's number
     * @param number The number to check
     * @param context For getting this device's number
     * @return true if supplied phone number appears to be the same
     */
    public static boolean isNumberMatch(String number, Context context) {
        if (TextUtils.isEmpty(number)) return false;
        String ownNumber = getPhoneNumber(context);
        return TextUtils.isEmpty(ownNumber) || ownNumber.length() <= 2 ? false
                : PhoneNumbers.numbersMatch(ownNumber, number);
    }

    /**
     * Returns "" when there is no match or no cursor. The query takes the encoded number as a
     * phone lookup filter.
     */
    public static String getContactName(final String number, Context context) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String[] projection = new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME};
        String contactName = "";
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(0);
            }
            cursor.close();
        }

        return contactName;
    }
}
