/*
 * Models a phone contact whose number is cut down to its digits when it is built, so equality and
 * formatting work on the bare digit string.
 */
package elvetix.markymark.com.smsairesponder2.model;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.Locale;

public class Contact  {
    public String name;
    public String phoneNumber;
    public String label;

    public Contact(String name, String number) {
        this.name = name;
        this.phoneNumber = number;
        // A null number stays null, because trim() on null would throw.
        if (this.phoneNumber != null)
            this.phoneNumber = normalizeNumber(this.phoneNumber);
    }

    public Contact(String name, String number, String label) {
        this(name, number);
        this.label = label;
    }


    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object object) {
        // Two contacts are equal when the other one's number is non-null and matches this one's
        // digits; names and labels are ignored.
        return object instanceof Contact && ((Contact) object).phoneNumber != null ? ((Contact) object).phoneNumber.equals(phoneNumber) : false;
    }

    // Keeps only the digits of the number
    public static String normalizeNumber(String number) {
        // For example, "+1 (555) 010-2000" becomes "15550102000", so the leading plus sign is lost
        // as well.
        return number.trim().replaceAll("[\\D]", "");
    }

    public String format() {
        return String.format(Locale.US, "%s - %s - %s", name, phoneNumber, label);
    }

    public String formattedPhoneNumber() {
        // Returns an empty string for a null or empty number instead of calling the formatter.
        return  TextUtils.isEmpty(phoneNumber) ? "" : PhoneNumberUtils.formatNumber(phoneNumber);
    }

}
