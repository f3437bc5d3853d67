/*
 * Static tables of lowercase phrase fragments for recognising message types, plus lists of
 * candidate replies. The query fragments drop apostrophes and accents ("whats", "wie spat"), so
 * they only equal text written the same way. Reply lists contain emoji written as UTF-16 surrogate
 * escape pairs; each pair must stay together, or it splits into invalid half characters.
 */
package elvetix.markymark.com.smsairesponder2.responses;

public class ResponsePhrases {

    /**
     * Includes Spanish, French and German fragments next to English ones. The short entry "the
     * time" also occurs inside longer sentences that are not questions about the clock.
     */
    public static final String[] timeQueries = {"what time is it", "what time it is", "current time",
            "clock say", "que hora", "quelle heure", "wie spat", "the time",
            "what hour", "what is the hour", "whats the time", "whats the hour"};

    /**
     * "what is today" also appears in dateQueries, so a message containing it matches both lists.
     */
    public static final String[] dayQueries = {"what day is it", "what day of the week",
            "what is today", "whats today"};

    public static final String[] yearQueries = {"what year is it", "what is the year",
            "whats the year"};

    /**
     * "date today is" contains "date today" in full, so any text holding the longer entry also
     * holds the shorter one.
     */
    public static final String[] dateQueries = {"whats the date", "what is the date",
            "date today", "date today is", "what is today"};

    public static final String[] identityQueries = {"who are you", "what is your name",
                "what are you", "who is this"};

    public static final String[] creatorQueries = {"who made you", "who is your creator",
            "who invented you", "who wrote you", "who birthed you"};

    /**
     * Abbreviations such as "hru" and "how ru" sit next to full phrases. "hru" also occurs inside
     * longer words.
     */
    public static final String[] wellbeingQueries = {"how are you", "how are ya",
            "how you feelin", "hru", "hows it going", "how are u", "howareyou",
            "how ru"};

    /**
     * "sup" is three letters and occurs inside unrelated words such as "super".
     */
    public static final String[] activityQueries = {"what you doin", "whatcha doin",
            "what you up to", "whatcha up to", "whats up", "sup"};

    /**
     * These are regular expressions, not plain phrases. "[o]+[k]+" accepts "ok" or "oookk",
     * "[m]+[k]+[a]+[y]+" accepts "mkay" and "mmkay", and "k{2,}" needs at least two k's in a row.
     */
    public static final String[] okPatterns = {"[o]+[k]+", "[m]+[k]+", "[m]+[k]+[a]+[y]+",
            "k{2,}"};

    /**
     * Eight single words. how, what, when, where, who and why line up by name with the reply
     * arrays below; "are" and "do" have no array of their own here.
     */
    public static final String[] questionWords = {"are", "do", "how", "what", "when",
            "where", "who", "why"};

    /**
     * Mostly single words, but "hot stuff" is a two-word entry.
     */
    public static final String[] loveWords = {"love", "ilym", "beautiful", "handsome",
            "attractive", "romantic", "babe", "hot stuff", "kiss", "muah"};

    /**
     * Several entries are only an emoji escape pair with no text.
     */
    public static final String[] loveReplies = {"ilym! \ud83d\ude0a", "ly! \ud83d\ude0d", "\ud83d\ude0d",
            "muah! \ud83d\ude17", "\ud83d\ude17", "\ud83d\ude18", "ly way more! \ud83d\ude0a", "love you!",
            "\u2764"};

    /**
     * Short acknowledgements; several, such as "k" and "mmk", echo forms that okPatterns accepts.
     */
    public static final String[] acknowledgements = {"k", "mmkay", "mmk", "a-ok", "ok indeed",
            "yup", "aha", "yip", "ok doke", "ya", "\ud83d\ude44"};

    /**
     * Some replies ask the question back ("hbu?", "How are you?").
     */
    public static final String[] wellbeingReplies = {"Fine", "Just fine. How are you?", "Alright hru?",
            "Great! \ud83d\ude42","ok, you?","Fantastic! hbu?","Couldn't be better jk.. I could :p",
            "meh", "So far so good", "Nothing to complain about heh"
    };

    /**
     * Activity answers, some ending in a counter-question.
     */
    public static final String[] activityReplies = {"Nothing much", "nada", "hiking", "resting",
            "dancing", "watching a movie, sup?", "with main bae", "chillin", "relaxing", "working out",
            "at a haunted farm", "stretching", "coding", "on the train rn", "Hey! :) wasssup.."
    };

    /**
     * Mixes yes, no and unsure answers, so any one pick does not commit to a direction.
     */
    public static final String[] yesNoReplies = {"yes", "no", "yup", "nope", "Hmm, not sure", "It is true",
            "\ud83e\udd14", "I don't know", "idk", "not sure", "no idea", "totally", "indeed", "I do :p",
            "Yass!", "ahuh"
    };

    /**
     * Ten entries, including a bare emoji pair.
     */
    public static final String[] howReplies = {"I have no idea", "I'm not sure how",
            "You tell me how", "\ud83d\udc40", "\ud83e\udd14", "Ask Alex. He knows how.",
            "Everyone knows how :p", "Just because", "Because", "Haha this is how"
    };

    /**
     * Ten entries, parallel in style to howReplies.
     */
    public static final String[] whatReplies = {"I have no idea", "I'm not sure what",
            "You tell me what", "o.O", "\ud83e\udd14", "Ask Alex. He knows what.",
            "Everyone knows what :p", "Haha this is what", "what is what?", "what what?"
    };

    /**
     * Ten entries, ending with an emoji pair.
     */
    public static final String[] whenReplies = {"I think tomorrow", "Today", "Hoy",
            "In 10 minutes", "Right now :D", "When pigs fly", "Whenever you want",
            "I have no idea", "I'm not sure", "\ud83e\udd14"
    };

    /**
     * Ten entries, ending with an emoji pair.
     */
    public static final String[] whereReplies = {"Right here :p", "Over there", "Not sure",
            "Behind you", "About a mile from me", "In California", "In main garage",
            "I have no idea", "I'm not sure", "\ud83e\udd14"
    };

    /**
     * Ten entries.
     */
    public static final String[] whoReplies = {"You", "Me", "My friends", "Alex", "Jordan", "Taylor",
            "I don't know", "Who knows?", "Your mom", "Is it you?"
    };

    /**
     * Ten entries. Concatenation is not used here; each string is one entry.
     */
    public static final String[] whyReplies = {"Because that's the way it is", "Just because",
            "I don't know why", "It doesn't really matter", "I thought you knew",
            "Your friend knows", "hmm you got me", "Let me find out one sec",
            "Ok.. I'll tell you why.. if you promise not to tell", "haha I don't know"
    };

    /**
     * Where a string is split with +, the pieces form a single entry, so the line breaks add no
     * extra entries. "ok" is listed three times, so it makes up a larger share of the entries. The
     * trailing comma after the last element is legal in a Java array initialiser and adds no
     * entry.
     */
    public static final String[] fallbackReplies = {"I like turtles", "Random question... where" +
                    " do you see yourself in one year?", "ok", "okay", "I see", "ic",
            "alrighty", "alrighty then", "hmm..", "Cool", "Excellent", "mmk", "what kind of car " +
            "do you have?", "yo", "when are you coming over?", "I've always been curious.." +
            " what is your favorite color?", "changing the subject... what kind of music" +
            " do you like?", "guess what", "guess", "hey..", "where are you rn?", "nice",
            "are you doing anything on the weekend?", "ok...", "lalalala", "btw how" +
            " old are you", "sweet", "sweetness", "yass!", "jk", "what?", "I don't understand",
            "what do you mean?", "muhahaha", "80's music is the best! just so you know ;)",
            "crap", "huh?", "err", "k", "ahhh", "sing to me!", "yoohoo", "aww ya",
            "Did that last thing make sense?", "fralalala", "what are you trying" +
            " to do?", "woah..", "omgosh", "really?", "indeed", "yes", "gotcha", "what's the" +
            " answer?", "this?", "you", "ok", "ok", "what is black, white, and red all over?" +
            " An embarrassed cow.", "what?", "no understando", "je t'aime", "Comment allez-vous",
            "que paso", "\ud83d\ude44", "\ud83d\ude31", "\ud83d\ude02", "\ud83e\udd23", "\ud83d\ude0d",
            "\ud83e\udd13", "\ud83d\ude0e", "\ud83d\ude1c", "\ud83e\udd22", "\ud83d\ude2d", "\ud83d\ude33",
            "\ud83d\ude2e", "\ud83d\ude11", "\ud83d\ude34", "\ud83d\udca9", "\ud83d\udc4d",
            "\u270c\ufe0f\ufe0f", "\ud83d\udc4c", "\ud83d\udc40", "\ud83d\ude4a", "\ud83e\udd14", "\ud83d\ude42",
    };

}
