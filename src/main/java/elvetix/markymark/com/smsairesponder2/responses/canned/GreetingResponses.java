/*
 * Recognises greeting messages and picks a random greeting to send back. isGreeting checks the
 * start of the input against the literal greetings, then against the regex patterns.
 * randomGreeting draws from the reply list and the literal greetings combined.
 */
package elvetix.markymark.com.smsairesponder2.responses.canned;

import elvetix.markymark.com.smsairesponder2.util.AppUtils;

public class GreetingResponses {


    public static boolean isGreeting(String input) {
        // A literal hit short-circuits the pattern check.
        return AppUtils.startsWithAny(input, greetings) || AppUtils.fuzzyStartsWithAny(input, greetingPatterns);
    }

    public static String randomGreeting() {
        // The two arrays are merged on each call, so the greetings themselves, such as "howdy",
        // can also be chosen as replies.
        return AppUtils.pickRandom(AppUtils.concatArrays(greetingReplies, greetings));
    }

    private final static String[] greetings = {
            "allo",
            "bonjour",
            "coucou",
            "ello",
            "gday",
            "good day",
            "gooday",
            "hallo",
            "hello",
            "heyo",
            "hiya",
            "holla",
            "hombre",
            "howdy",
            "quoi de neuf",
            "salut",
            "sup",
            "whats up",
            "what up",
            "yoyo",
            "wie bist du"
    };

    /**
     * Regex forms cover greetings whose letters may repeat any number of times, which a fixed word
     * list cannot.
     */
    private final static String[] greetingPatterns = {
            "y[o]+",                    // "yooo", "yo"
            "wha[s|z]+up",              // "whassssup"
            "wa[s|z]+up",               // "wassup"
            "wh[a]+t up",               // "whaaat up"
            "h[i]+",                    // "hiiiiii", "hi"
            "ha[y]+",                   // "hayyyyyyyy"
            "he[y]+"                    // "heyyyyyy", "hey"
    };

    private final static String[] greetingReplies = {
            "Can I help you?",
            "Hey dude",
            "Hey you",
            "Hey! :) wasssup",
            "Hey, what are you up to today?",
            "Hiii",
            "Hey!",
            "Sup bro",
            "Sup yo",
            "What is up?",
            "What's going on?",
            "What's up?",
            "\u270c\ufe0f\ufe0f"
    };

}
