/*
 * Regex helpers that compile the pattern on each call: matches needs the whole text to match,
 * while containsPattern accepts a match anywhere in it.
 */
package elvetix.markymark.com.smsairesponder2.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

    public static boolean matches(String text, String regexString) {
        Pattern regex = Pattern.compile(regexString);
        return regex.matcher(text).matches();
    }

    public static boolean containsPattern(String text, String regexString) {
        Pattern pattern = Pattern.compile(regexString);
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }
}
