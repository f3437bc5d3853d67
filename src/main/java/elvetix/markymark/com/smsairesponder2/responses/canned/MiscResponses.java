/*
 * Spots messages containing love-related phrases and replies with a random line from the matching
 * reply list.
 */
package elvetix.markymark.com.smsairesponder2.responses.canned;

import elvetix.markymark.com.smsairesponder2.responses.ResponsePhrases;
import elvetix.markymark.com.smsairesponder2.util.AppUtils;

public class MiscResponses {

    public static boolean isKnownPhrase(String input) {
        if (input == null || input.trim().isEmpty()) {
            return false;
        }

        return AppUtils.containsAny(input, ResponsePhrases.loveWords);
    }

    /**
     * The input is not read; the reply is random either way.
     */
    public static String respondToKnownPhrase(String input) {
        return AppUtils.pickRandom(ResponsePhrases.loveReplies);
    }

}
