/*
 * Pins down the canned replies of FallbackResponder.respond and SlangTranslator.translate for
 * sample messages. Where a reply is drawn from a pool, the test checks only membership. It uses
 * the public ResponsePhrases arrays or private static arrays read by reflection. Fixed replies are
 * compared exactly. The first test covers questions about the bot itself, the next the other
 * message kinds, and the last the slang translation.
 */
package elvetix.markymark.com.smsairesponder2.responses;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.responses.canned.GreetingResponses;
import elvetix.markymark.com.smsairesponder2.responses.canned.InsultResponses;
import elvetix.markymark.com.smsairesponder2.responses.canned.SlangTranslator;
import elvetix.markymark.com.smsairesponder2.util.DateFormats;

import static elvetix.markymark.com.smsairesponder2.responses.FallbackResponder.respond;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FallbackResponderTest extends AppTestSupport {

    @Test
    public void botQuestionsAreAnsweredFirst() {
        // The time reply depends on the clock, so only its shape is checked: a one- or two-digit
        // hour, two-digit minutes and AM or PM.
        assertTrue(respond("What time is it?").matches("It's \\d{1,2}:\\d{2} [AP]M"));
        assertEquals("It's " + DateFormats.currentDayOfWeek(), respond("what day is it"));
        assertEquals(DateFormats.currentYear(), respond("What year is it"));
        assertEquals(DateFormats.currentLongDate(), respond("whats the date"));
        assertEquals("I'm Alex bot", respond("Who are you?"));
        assertEquals("Alex Rivera created me", respond("who made you"));
        // A greeting followed by "how are you" must reach the wellbeing pool, not the greeting
        // pool.
        assertIn(ResponsePhrases.wellbeingReplies, respond("Hey, how are you?"));
        assertIn(ResponsePhrases.activityReplies, respond("whatcha doin"));
        assertIn(ResponsePhrases.acknowledgements, respond("mmkay"));
        // Even a lone "k" counts as an acknowledgement.
        assertIn(ResponsePhrases.acknowledgements, respond("k"));
    }

    @Test
    public void greetingsInsultsQuestionsPhrasesAndExpressionsGetTheirReplies() {
        // A greeting may be answered from either private array, so both are merged into one pool.
        List<String> greetingPool = new ArrayList<>(hidden(GreetingResponses.class, "greetingReplies"));
        greetingPool.addAll(hidden(GreetingResponses.class, "greetings"));
        assertTrue(greetingPool.contains(respond("Hello there")));
        // A stretched spelling with extra letters still counts as a greeting.
        assertTrue(greetingPool.contains(respond("heyyyy")));

        assertTrue(hidden(InsultResponses.class, "insultWordReplies").contains(respond("you are so stupid")));
        // Insults matched by word and by pattern each have their own reply pool.
        assertTrue(hidden(InsultResponses.class, "insultPatternReplies").contains(respond("fck u")));
        assertTrue(InsultResponses.isInsult("Fuck you!"));
        // "you are" followed by a compliment is not an insult.
        assertFalse(InsultResponses.isInsult("That was fun, you are wonderful"));

        assertIn(ResponsePhrases.yesNoReplies, respond("do you like pizza"));
        assertIn(ResponsePhrases.howReplies, respond("how does this work"));
        assertIn(ResponsePhrases.whatReplies, respond("what should we eat"));
        assertIn(ResponsePhrases.whenReplies, respond("when is the party"));
        assertIn(ResponsePhrases.whereReplies, respond("where is it"));
        assertIn(ResponsePhrases.whoReplies, respond("who is coming"));
        assertIn(ResponsePhrases.whyReplies, respond("why not"));
        // A yes/no question with no question word gets one fixed reply.
        assertEquals("\uD83E\uDD14", respond("Is it raining?"));

        assertIn(ResponsePhrases.loveReplies, respond("I love you"));

        assertEquals("omg indeed....", respond("OMG!!"));
        assertEquals("\uD83D\uDE42", respond("lol haha"));
        // A message that matches nothing falls back to the general pool.
        assertIn(ResponsePhrases.fallbackReplies, respond("blah"));
    }

    @Test
    public void slangTranslatesPhrasesWordsAndSpelling() {
        assertEquals("sup", slang("what's up"));
        // Whole phrases are replaced before single words and spelling changes are applied.
        assertEquals("tak ya mah frahend", slang("Thank you my friend"));
        assertEquals("gak dahs ta da peep", slang("take this to the people"));
        // a word that no rule changes loses its first "n"
        assertEquals("ca", slang("can"));
        assertEquals("", SlangTranslator.translate(""));
        // Empty input gives empty output, and null gives null.
        assertNull(SlangTranslator.translate(null));
    }

    /** The translation without the "Yo! " that it starts with nine times in ten. */
    private static String slang(String input) {
        String translated = SlangTranslator.translate(input);
        // The prefix is random, so it is stripped before comparing. Any other text is returned
        // unchanged.
        return translated.startsWith("Yo! ") ? translated.substring(4) : translated;
    }

    private static void assertIn(String[] pool, String reply) {
        assertTrue(reply, Arrays.asList(pool).contains(reply));
    }

    private static List<String> hidden(Class<?> type, String field) {
        // Reads a private static String[] field by reflection.
        return Arrays.asList(ReflectionHelpers.<String[]>getStaticField(type, field));
    }
}
