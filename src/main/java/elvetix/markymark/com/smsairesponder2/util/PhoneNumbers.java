package elvetix.markymark.com.smsairesponder2.util;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Random;

import timber.log.Timber;

/**
 * Phone number comparison that tolerates formatting and a missing country prefix.
 */
public class PhoneNumbers {
    public static Random random = new Random();

    /**
     * Parse the country code from phone number
     *
     * @return country code, or -1 in case of error
     */
    public static int parseCountryCode(String phoneNumber) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        int countryCode = -1;
        try {
            // With an empty default region, only numbers with a '+' prefix can be parsed.
            Phonenumber.PhoneNumber phone = phoneUtil.parse(phoneNumber, "");
            countryCode = phone.getCountryCode();
        } catch (NumberParseException e) {
            Timber.e(e);
        }

        return countryCode;
    }

    public static boolean numbersMatch(String phoneNum1, String phoneNum2) {
        boolean numbersMatch = false;

        try {
            Timber.i("Checking if phone numbers match: numberA = " + phoneNum1 + ", numberB = " + phoneNum2);

            if(!TextUtils.isEmpty(phoneNum1) && !TextUtils.isEmpty(phoneNum2)) {
                phoneNum1 = phoneNum1.trim();
                phoneNum2 = phoneNum2.trim();

                // Whichever number starts with '+' is treated as the one carrying the country
                // code. If neither does, only the digits are compared.
                if(phoneNum1.charAt(0) == '+') {
                    numbersMatch = matchWithCountryCode(phoneNum1, phoneNum2);
                } else if(phoneNum2.charAt(0) == '+') {
                    numbersMatch = matchWithCountryCode(phoneNum2, phoneNum1);
                } else {
                    numbersMatch = matchDigitsOnly(phoneNum1, phoneNum2);
                }
            } else {
                Timber.d("One of the numbers was empty. Returning false.");
            }

        } catch (Exception e) {
            Timber.i("Exception. numberA = " + phoneNum1 + ", numberB = " + phoneNum2);
            Timber.e(e);
        }

        return numbersMatch;
    }

    /**
     * This assumes that numberWithCountryCode has a country code prefix, and numberWithoutCountryCode does NOT.
     * If this isn't a valid number, good chance of this causing an error (such as invalid number format exception).
     *
     * If a country code can't be parsed for numberWithCountryCode, then all non-digits are stripped from both numbers and digits are compared.
     */
    private static boolean matchWithCountryCode(String numberWithCountryCode, String numberWithoutCountryCode) {
        boolean numbersMatch;

        Timber.d("About to get country code for number: " + numberWithCountryCode);
        int countryCode = parseCountryCode(numberWithCountryCode);

        if(countryCode == -1) {
            Timber.d("Unable to get country code for number: " + numberWithCountryCode);
            numbersMatch = matchDigitsOnly(numberWithCountryCode, numberWithoutCountryCode);
        } else {
            Timber.i("Country code = " + countryCode);
            // Example: "+1 (555) 123-4567" with country code 1 gives digits "15551234567".
            // Dropping 1 digit leaves "5551234567".
            int countryCodeLength = ("" + countryCode).length();
            String numWithCountryCodeDigitsOnly = numberWithCountryCode.replaceAll("\\D", "").substring(countryCodeLength);
            numberWithoutCountryCode = numberWithoutCountryCode.replaceAll("\\D", "");
            int diff = Math.abs(numWithCountryCodeDigitsOnly.length() - numberWithoutCountryCode.length());
            Timber.d("sizeDiff = " + diff);
            // The other number is cut to its digits too, then by the length difference even when
            // it is the shorter one, which can throw an exception that numbersMatch catches and
            // turns into false.
            numberWithoutCountryCode = numberWithoutCountryCode.substring(diff);

            Timber.d("Numbers after removing country code and adjusting length: A = " + numWithCountryCodeDigitsOnly + ", B = " + numberWithoutCountryCode);
            numbersMatch = numWithCountryCodeDigitsOnly.equals(numberWithoutCountryCode);
        }

        return numbersMatch;
    }

    private static boolean matchDigitsOnly(String numberA, String numberB) {
        Timber.d("Using default phone number comparison method: numberA = " + numberA + ", numberB = "+numberB);
        boolean numbersMatch;

        if(TextUtils.isEmpty(numberA) || TextUtils.isEmpty(numberB)) {
            numbersMatch = false;
        } else {
            String digitsA = numberA.replaceAll("\\D", "");
            String digitsB = numberB.replaceAll("\\D", "");

            // The longer digit string is cut from the left, so the trailing digits are compared.
            // For example, "15551234567" and "5551234567" match. A side with no digits, such as
            // a sender name, matches nothing.
            int sizeDiff = Math.abs(digitsA.length() - digitsB.length());

            if(digitsA.length() > digitsB.length()) {
                digitsA = digitsA.substring(sizeDiff);
            } else if(digitsB.length() > digitsA.length()) {
                digitsB = digitsB.substring(sizeDiff);
            }

            Timber.d("Both numbers after formatting: numberA = " + digitsA + ", numberB = " + digitsB);
            numbersMatch = !digitsA.isEmpty() && digitsA.equals(digitsB);
        }

        return numbersMatch;
    }
}
