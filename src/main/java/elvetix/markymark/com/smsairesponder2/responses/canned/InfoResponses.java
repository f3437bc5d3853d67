/*
 * Produces fixed or randomly chosen replies to questions aimed at the bot and to short
 * exclamations. Both methods key on phrase lists held in ResponsePhrases.
 */
package elvetix.markymark.com.smsairesponder2.responses.canned;

import elvetix.markymark.com.smsairesponder2.responses.ResponsePhrases;
import elvetix.markymark.com.smsairesponder2.util.AppUtils;
import elvetix.markymark.com.smsairesponder2.util.DateFormats;

public class InfoResponses {

    /**
     * Categories are tried in a fixed order, and the first phrase list found in the input decides
     * the reply. A message containing both a time query and a day query therefore gets the time.
     * The "k" test only accepts the exact text "k". Returns null when no category matches.
     */
    public static String respondToBotQuestion(String input) {
        String response = null;

        if (AppUtils.containsAny(input, ResponsePhrases.timeQueries)) {
            response = "It's " + DateFormats.currentTime();
        } else if (AppUtils.containsAny(input, ResponsePhrases.dayQueries)) {
            response = "It's " + DateFormats.currentDayOfWeek();
        } else if (AppUtils.containsAny(input, ResponsePhrases.yearQueries)) {
            response = DateFormats.currentYear();
        } else if (AppUtils.containsAny(input, ResponsePhrases.dateQueries)) {
            response = DateFormats.currentLongDate();
        } else if (AppUtils.containsAny(input, ResponsePhrases.identityQueries)) {
            response = "I'm Alex bot";
        } else if (AppUtils.containsAny(input, ResponsePhrases.creatorQueries)) {
            response = "Alex Rivera created me";
        } else if (AppUtils.containsAny(input, ResponsePhrases.wellbeingQueries)) {
            response = AppUtils.pickRandom(ResponsePhrases.wellbeingReplies);
        } else if (AppUtils.containsAny(input, ResponsePhrases.activityQueries)) {
            response = AppUtils.pickRandom(ResponsePhrases.activityReplies);
        } else if (AppUtils.fuzzyStartsWithAny(input, ResponsePhrases.okPatterns) || "k".equals(input)) {
            response = AppUtils.pickRandom(ResponsePhrases.acknowledgements);
        }

        return response;
    }

    /**
     * Normalises the input, then tests substrings in order, so the earlier keyword wins: "what
     * omg" yields the omg reply. Because the tests are substring-based, "look" also contains "ok".
     * Any text matching none of them gets a random fallback reply.
     */
    public static String respondToExpression(String input) {
        input = AppUtils.normalizeText(input);
        if (input.contains("omg")) {
            return "omg indeed....";
        } else if (input.contains("wtf")) {
            return "ur mom";
        } else if (input.contains("what")) {
            return "🤔";
        } else if (input.contains("shit")) {
            return "💩";
        } else if (input.contains("haha")) {
            return "🙂";
        } else if (input.contains("ok")) {
            return "😑";
        } else if (input.contains("dude")) {
            return "duuude";
        } else if (input.contains("you last night")) {
            return "I was with your mom";
        }

        return AppUtils.pickRandom(ResponsePhrases.fallbackReplies);
    }


}
