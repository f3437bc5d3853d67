/*
 * Detects insulting messages and answers them with a random retort. isInsult and respondToInsult
 * run the same two checks in the same order: plain phrases first, then regex patterns. Each group
 * has its own reply pool.
 */
package elvetix.markymark.com.smsairesponder2.responses.canned;

import elvetix.markymark.com.smsairesponder2.util.AppUtils;

public class InsultResponses {

    public static boolean isInsult(String input) {
        return AppUtils.containsAny(input, insultWords) || AppUtils.fuzzyContainsAny(input, insultPatterns);
    }

    public static String respondToInsult(String input) {
        String response;
        // Phrase hits take precedence, so input with both "stupid" and a pattern match gets a
        // reply from insultWordReplies.
        if (AppUtils.containsAny(input, insultWords)) {
            response = AppUtils.pickRandom(insultWordReplies);
        } else if (AppUtils.fuzzyContainsAny(input, insultPatterns)) {
            response = AppUtils.pickRandom(insultPatternReplies);
        } else {
            // Reached only when neither check matches, so input that isInsult accepted never lands
            // here.
            response = "🤔";
        }

        return response;
    }

    private final static String[] insultWords = {
            "you suck",
            "stupid",
            "dumb",
            "you cant even",
            "ignorant",
            "rude"
    };

    private final static String[] insultWordReplies = {
            "No you!!",
            "I know you are but what am I?",
            ":(",
            ":'(",
            "mmk thanks that makes me feel great :/",
            "That's not nice :/",
            "😾",
            "😠",
            "💩",
            "🙄"
    };

    /**
     * Regex forms allow variant spellings and spacing.
     */
    private final static String[] insultPatterns = {
            "\\bfu?[ck]* ?(yo)?[yu]+\\b", // "fuck you", "fu u", "fck u"
            "su[ck]+ a?.*di[ck]+"       // "suck a dick"
    };

    private final static String[] insultPatternReplies = {
            "fu!!",
            "not very nice :(",
            "no thanks",
            "what fun",
            "right now?",
            "where are your manners?",
            "potty mouth..",
            "😾",
            "😠",
            "jerk face",
            "💩",
            "🙊"
    };
}
