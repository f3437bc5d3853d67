package elvetix.markymark.com.smsairesponder2.responses.canned;

import elvetix.markymark.com.smsairesponder2.responses.ResponseLists;
import elvetix.markymark.com.smsairesponder2.util.AppUtils;
import elvetix.markymark.com.smsairesponder2.util.DateFormats;

public class InfoResponses {

    /**
     * Checks the categories in a fixed order and returns the first hit, so a message matching
     * several lists gets the earlier reply. Returns null when nothing matches.
     */
    public static String respondToBotQuestion(String input) {
        String response = null;

        if (AppUtils.containsAny(input, ResponseLists.timeQuestions)) {
            response = "It's " + DateFormats.currentTime();
        } else if (AppUtils.containsAny(input, ResponseLists.dayQuestions)) {
            response = "It's " + DateFormats.currentDayOfWeek();
        } else if (AppUtils.containsAny(input, ResponseLists.yearQuestions)) {
            response = DateFormats.currentYear();
        } else if (AppUtils.containsAny(input, ResponseLists.dateQuestions)) {
            response = DateFormats.currentLongDate();
        } else if (AppUtils.containsAny(input, ResponseLists.botNameQuestions)) {
            response = "I'm Alex bot";
        } else if (AppUtils.containsAny(input, ResponseLists.creatorQuestions)) {
            response = "Alex Rivera created me";
        } else if (AppUtils.containsAny(input, ResponseLists.wellbeingQuestions)) {
            response = AppUtils.pickRandom(ResponseLists.wellbeingReplies);
        } else if (AppUtils.containsAny(input, ResponseLists.moodQuestions)) {
            response = AppUtils.pickRandom(ResponseLists.moodReplies);
        } else if (AppUtils.fuzzyStartsWithAny(input, ResponseLists.fallbackKeywords) || "k".equals(input)) {
            response = AppUtils.pickRandom(ResponseLists.fallbackReplies);
        }

        return response;
    }

    /**
     * Substring checks run in order, so "what the ok" hits "what" before "ok". Input with none of
     * these gets a random fallback reply.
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

        return AppUtils.pickRandom(ResponseLists.expressionFallbackReplies);
    }


}
