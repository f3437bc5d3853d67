/*
 * Picks a canned reply for an incoming message. First it asks InfoResponses for an answer about
 * the bot itself. Only when that answer is null or empty does it test categories in fixed
 * priority: greeting, insult, question, known phrase. If none of these match, it falls back to
 * InfoResponses.respondToExpression.
 */
package elvetix.markymark.com.smsairesponder2.responses;

import android.text.TextUtils;

import elvetix.markymark.com.smsairesponder2.responses.canned.GreetingResponses;
import elvetix.markymark.com.smsairesponder2.responses.canned.InfoResponses;
import elvetix.markymark.com.smsairesponder2.responses.canned.InsultResponses;
import elvetix.markymark.com.smsairesponder2.responses.canned.MiscResponses;
import elvetix.markymark.com.smsairesponder2.responses.canned.QuestionResponses;

public class FallbackResponder {

    public static String respond(String message) {
        String response = InfoResponses.respondToBotQuestion(message);

        // TextUtils.isEmpty treats null and "" the same, so either result moves on to the category
        // checks.
        if (TextUtils.isEmpty(response)) {
            // The order decides overlaps. A message that is both a greeting and a question gets a
            // greeting, because the first matching branch wins.
            if (GreetingResponses.isGreeting(message)) {
                response = GreetingResponses.randomGreeting();
            } else if (InsultResponses.isInsult(message)) {
                response = InsultResponses.respondToInsult(message);
            } else if (QuestionResponses.isQuestion(message)) {
                response = QuestionResponses.respondToQuestion(message);
            } else if (MiscResponses.isKnownPhrase(message)) {
                response = MiscResponses.respondToKnownPhrase(message);
            } else {
                // Reached only when every category test fails, so this is the catch-all reply.
                response = InfoResponses.respondToExpression(message);

            }
        }

        return response;
    }
}
