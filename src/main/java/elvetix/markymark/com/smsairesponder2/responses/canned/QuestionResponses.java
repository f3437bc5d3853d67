/*
 * Classifies a message as a question and picks a random reply suited to its leading question word.
 */
package elvetix.markymark.com.smsairesponder2.responses.canned;

import elvetix.markymark.com.smsairesponder2.responses.ResponsePhrases;
import elvetix.markymark.com.smsairesponder2.util.AppUtils;

public class QuestionResponses {

    /**
     * Blank input is not a question. Otherwise it counts if it starts with a listed question word
     * or, failing that, if its last non-space character is ?, so "you ok ?" qualifies.
     */
    public static boolean isQuestion(String input) {
        if (input == null || input.trim().isEmpty()) {
            return false;
        }

        boolean isQuestion = AppUtils.startsWithAny(input, ResponsePhrases.questionWords);
        if (!isQuestion) {
            isQuestion = (input.trim().charAt(input.trim().length() - 1) == '?');
        }

        return isQuestion;
    }

    public static String respondToQuestion(String input) {
        input = AppUtils.normalizeText(input);
        // Prefix tests run on normalised text in order, so "does" and "don't" take the yes/no
        // branch through "do". Anything else gets the thinking emoji.
        if (input.startsWith("are") || input.startsWith("do")) {
            return AppUtils.pickRandom(ResponsePhrases.yesNoReplies);
        } else if (input.startsWith("how")) {
            return AppUtils.pickRandom(ResponsePhrases.howReplies);
        } else if (input.startsWith("what")) {
            return AppUtils.pickRandom(ResponsePhrases.whatReplies);
        } else if (input.startsWith("when")) {
            return AppUtils.pickRandom(ResponsePhrases.whenReplies);
        } else if (input.startsWith("where")) {
            return AppUtils.pickRandom(ResponsePhrases.whereReplies);
        } else if (input.startsWith("who")) {
            return AppUtils.pickRandom(ResponsePhrases.whoReplies);
        } else if (input.startsWith("why")) {
            return AppUtils.pickRandom(ResponsePhrases.whyReplies);
        } else {
            return "🤔";
        }
    }
}
