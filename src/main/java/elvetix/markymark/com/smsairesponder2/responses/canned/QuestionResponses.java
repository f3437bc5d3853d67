package elvetix.markymark.com.smsairesponder2.responses.canned;

import elvetix.markymark.com.smsairesponder2.responses.ResponseLists;
import elvetix.markymark.com.smsairesponder2.util.AppUtils;

public class QuestionResponses {

    /**
     * A question either starts with a known prefix or ends with '?' once trimmed. Blank or null
     * input is never a question.
     */
    public static boolean isQuestion(String input) {
        if (input == null || input.trim().isEmpty()) {
            return false;
        }

        boolean isQuestion = AppUtils.startsWithAny(input, ResponseLists.questionPrefixes);
        if (!isQuestion) {
            isQuestion = (input.trim().charAt(input.trim().length() - 1) == '?');
        }

        return isQuestion;
    }

    public static String respondToQuestion(String input) {
        input = AppUtils.normalizeText(input);
        // Only the leading word decides the reply, so order matters: "where" and "why" would never
        // reach their branches if checked after a shorter prefix such as "wh".
        if (input.startsWith("are") || input.startsWith("do")) {
            return AppUtils.pickRandom(ResponseLists.areDoReplies);
        } else if (input.startsWith("how")) {
            return AppUtils.pickRandom(ResponseLists.howReplies);
        } else if (input.startsWith("what")) {
            return AppUtils.pickRandom(ResponseLists.whatReplies);
        } else if (input.startsWith("when")) {
            return AppUtils.pickRandom(ResponseLists.whenReplies);
        } else if (input.startsWith("where")) {
            return AppUtils.pickRandom(ResponseLists.whereReplies);
        } else if (input.startsWith("who")) {
            return AppUtils.pickRandom(ResponseLists.whoReplies);
        } else if (input.startsWith("why")) {
            return AppUtils.pickRandom(ResponseLists.whyReplies);
        } else {
            return "🤔";
        }
    }
}
