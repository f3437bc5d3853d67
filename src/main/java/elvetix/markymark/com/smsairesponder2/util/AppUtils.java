/*
 * Static helpers for matching user-entered text against word lists, plus array joining, random
 * choice and version and country strings. The four matchers share one shape: normalizeText reduces
 * the input to lower-case letters and spaces, then each word is lower-cased and tested by prefix,
 * substring or RegexUtils, stopping at the first hit. Null or empty input makes every matcher
 * return false without touching the word array.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class AppUtils {

    /**
     * @return The normalized user entered text (lower-case and trimmed, with everything but letters and spaces stripped)
     */
    public static String normalizeText(String text) {
        // Null and empty input both give an empty string, so callers never get null back.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Lower-casing comes first, so the character class keeps only a-z and spaces; "Hi, Bob!"
        // becomes "hi bob". Trimming runs after stripping, so " ok! " ends as "ok".
        String normalized = text.toLowerCase(Locale.US).replaceAll("[^a-zA-Z ]", "");
        normalized = normalized.trim();
        return normalized;
    }

    public static boolean startsWithAny(String text, String[] wordsToCheck) {
        boolean returnValue = false;
        if (!TextUtils.isEmpty(text)) {
            String normalizedText = AppUtils.normalizeText(text);
            for (int i = 0; i < wordsToCheck.length; i++) {
                // Prefix test on the normalized text; "Yes, please" normalizes to "yes please" and
                // matches the word "Yes".
                if (normalizedText.startsWith(wordsToCheck[i].toLowerCase())) {
                    returnValue = true;
                    break;
                }
            }
        }
        return returnValue;
    }


    public static boolean containsAny(String text, String[] wordsToCheck) {
        boolean returnValue = false;
        if (!TextUtils.isEmpty(text)) {
            String normalizedText = AppUtils.normalizeText(text);
            for (int i = 0; i < wordsToCheck.length; i++) {
                // Substring test, so a word also matches inside longer ones; "no" matches "not
                // now".
                if (normalizedText.contains(wordsToCheck[i].toLowerCase())) {
                    returnValue = true;
                    break;
                }
            }
        }
        return returnValue;
    }

    /**
     * Same contract as startsWithAny, but each word is matched through RegexUtils.matches instead
     * of a plain prefix test.
     */
    public static boolean fuzzyStartsWithAny(String text, String[] wordsToCheck) {
        boolean returnValue = false;
        if (!TextUtils.isEmpty(text)) {
            String normalizedText = AppUtils.normalizeText(text);
            for (int i = 0; i < wordsToCheck.length; i++) {
                if (RegexUtils.matches(normalizedText, wordsToCheck[i].toLowerCase())) {
                    returnValue = true;
                    break;
                }
            }
        }
        return returnValue;
    }

    /**
     * Same contract as containsAny, but each word is tested with RegexUtils.containsPattern.
     */
    public static boolean fuzzyContainsAny(String text, String[] wordsToCheck) {
        boolean returnValue = false;
        if (!TextUtils.isEmpty(text)) {
            String normalizedText = AppUtils.normalizeText(text);
            for (int i = 0; i < wordsToCheck.length; i++) {
                if (RegexUtils.containsPattern(normalizedText, wordsToCheck[i].toLowerCase())) {
                    returnValue = true;
                    break;
                }
            }
        }
        return returnValue;
    }

    public static String pickRandom(String[] stringArray) {
        // Index is drawn from [0, length); an empty array makes nextInt throw
        // IllegalArgumentException.
        return stringArray[RandomHolder.random.nextInt(stringArray.length)];
    }

    /**
     * Holder idiom: the Random is created on the first call to pickRandom and then shared by every
     * later call.
     */
    private static class RandomHolder {
        static final Random random = new Random();
    }

    /**
     * Returns null when no arrays are given and the same array object when one is given. Otherwise
     * it copies each array's items in order into a new array sized by totalLength; {a,b} and {c}
     * give {a,b,c}.
     */
    public static String[] concatArrays(String[] ... arrays) {
        String[] outputArray;
        if (arrays == null || arrays.length == 0) {
            outputArray = null;
        } else if (arrays.length == 1) {
            outputArray = arrays[0];
        } else {

            outputArray = new String[totalLength(arrays)];
            int outPos = 0;
            for (int i = 0; i < arrays.length; i++) {
                for (int k = 0; k < arrays[i].length; k++) {
                    outputArray[outPos++] = arrays[i][k];
                }
            }
        }
        return outputArray;
    }

    /**
     * Joins items into a spoken-style list and returns null if the list is empty or any argument
     * is null. With separator "," and conjunction "and": [x] gives "x", [x,y] gives "x and y", and
     * [x,y,z] gives "x, y, and z".
     */
    public static String joinWithConjunction(List<String> inputList, String separator, String conjunction) {
        String returnString = null;
        if (inputList != null && !inputList.isEmpty() && separator != null && conjunction != null) {
            StringBuilder stringBuilder = new StringBuilder();
            final int size = inputList.size();
            if (size == 1) {            // One item
                returnString = inputList.get(0);
            } else if (size == 2) {        // Two items
                stringBuilder.append(inputList.get(0));
                // An empty conjunction falls back to the separator, so two items come out as "x,
                // y".
                if (!TextUtils.isEmpty(conjunction)) {
                    stringBuilder.append(' ').append(conjunction);
                } else {
                    stringBuilder.append(separator);
                }
                stringBuilder.append(' ').append(inputList.get(1));
                returnString = stringBuilder.toString();
            } else {                        // More items, conjunction before the last one
                for (int i = 0; i < size - 1; i++) {
                    String current = inputList.get(i);
                    // Empty items among the leading ones are skipped so no doubled separators
                    // appear; the last item is appended as it is.
                    if (!TextUtils.isEmpty(current)) {
                        stringBuilder.append(current).append(separator).append(' ');
                    }
                }
                if (!TextUtils.isEmpty(conjunction)) {
                    stringBuilder.append(conjunction).append(' ');
                }
                stringBuilder.append(inputList.get(size-1));
                returnString = stringBuilder.toString();
            }
        }
        return returnString;
    }

    private static int totalLength(String[] ... arrays) {
        int count = 0;
        if (arrays != null && arrays.length != 0) {
            for (int i = 0; i < arrays.length; i++) {
                count += arrays[i].length;
            }
        }
        return count;
    }

    /**
     * Version name and build number are fixed here and joined by a hyphen, not read from the
     * package.
     */
    public static String getAppVersion() {
        return String.format(Locale.US, "%s-%s", "4.0.6", 86);
    }

    /**
     * The leading newlines leave blank lines above the version and Android release lines.
     */
    public static String getVersionInfo() {
        return String.format(Locale.US, "\n\n\n\n\nApp version: %s\nAndroid: %s\n\n", getAppVersion(), Build.VERSION.RELEASE);
    }

    /**
     * Looks up a string resource named by the lower-cased ISO code plus "_country", so "US"
     * resolves the resource us_country. A null context or empty code gives "".
     */
    public static String getCountryName(Context context, String countryIso) {
        String countryName = "";
        if (context != null && !TextUtils.isEmpty(countryIso)) {
            String countryIsoPlusCountry = String.format(Locale.US, "%s%s", countryIso.toLowerCase(Locale.US), "_country");
            countryName = context.getString(context.getResources().getIdentifier(countryIsoPlusCountry, "string", context.getPackageName()));
        }
        return countryName;
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

}
