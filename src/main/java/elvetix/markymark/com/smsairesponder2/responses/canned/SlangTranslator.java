/*
 * Rewrites a message into a playful slang dialect. translate first collapses a few multi-word
 * phrases, then splits on spaces and maps each word through a fixed dictionary. Words not in the
 * dictionary fall back to letter-substitution rules, and "Yo! " is usually prepended. The
 * dictionary is built once, lazily, into a static map that every later call shares.
 */
package elvetix.markymark.com.smsairesponder2.responses.canned;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import elvetix.markymark.com.smsairesponder2.util.AppUtils;

public class SlangTranslator {

    private static Random random = new Random();

    /**
     * Null until the first non-empty translate call builds it.
     */
    private static Map<String, String> wordMap;

    public static String translate(String input) {
        if (!TextUtils.isEmpty(input)) {

            if (wordMap == null) {
                wordMap = buildWordMap();
            }

            // Phrase replacements must run before splitting because they span several words. They
            // are case-sensitive, so "Whats up" is left for word-by-word handling.
            if (input.contains("what's up")) {
                input = input.replace("what's up", "sup");
            }

            if (input.contains("whats up")) {
                input = input.replace("whats up", "sup");
            }

            if (input.contains("how are you")) {
                input = input.replace("how are you", "sup");
            }

            if (input.contains("want to")) {
                input = input.replace("want to", "wanna");
            }

            String optionalPrefix = shouldPrefixYo() ? "Yo! " : "";

            // Splitting on a single space yields empty strings for runs of spaces; translateWord
            // drops these.
            input = optionalPrefix + translateWords(input.split(" "));
        }

        return input;
    }

    private static String translateWords(String[] words) {
        String translation = "";
        if (words != null && words.length > 0) {
            List<String> translatedWords = new ArrayList<>(words.length);
            int wordsLength = words.length;
            for (int index = 0; index < wordsLength; index++) {
                String word = words[index];
                // A null result means the word was blank, so it is left out of the output.
                word = translateWord(word, wordMap);
                if (word != null) {
                    translatedWords.add(word);
                }
            }

            translation = AppUtils.joinWithConjunction(translatedWords, "", "");
        }

        return translation;
    }

    /**
     * Returns null for a blank word or a null map. The word is trimmed and lowercased before
     * lookup, but punctuation stays attached: "worry." hits its own entry, while "worry," goes on
     * to the spelling rules.
     */
    private static String translateWord(String word, Map<String, String> wordMap) {
        if (word == null ||
                TextUtils.isEmpty(word.trim()) ||
                wordMap == null) {
            return null;
        } else {
            word = word.trim().toLowerCase();
        }

        // first, try exact word match
        String translation = wordMap.get(word);

        // if no exact word match, apply spelling rules
        if (translation == null) {
            translation = applySpellingRules(word);
        }

        return translation;
    }

    /**
     * Keys are lowercase single words. Some carry a trailing period, so only the sentence-ending
     * form triggers the longer reply.
     */
    private static Map<String, String> buildWordMap() {
        Map<String, String> wordMap = new ArrayMap<>();
        wordMap.put("are", "is");
        wordMap.put("am", "is");
        wordMap.put("were", "was");
        wordMap.put("you", "ya");
        wordMap.put("your", "ya");
        wordMap.put("you're", "ya're");
        wordMap.put("what's", "wats");
        wordMap.put("do", "does");
        wordMap.put("have", "'as");
        wordMap.put("thanks", "taks");
        wordMap.put("thank", "tak");
        wordMap.put("food", "grub");
        wordMap.put("my", "mah");
        wordMap.put("they", "day");
        wordMap.put("no", "nah");
        wordMap.put("just", "jus");
        wordMap.put("good", "fly");
        wordMap.put("then", "den");
        wordMap.put("adjustment", "adjus'ment");
        wordMap.put("care", "rahzzae");
        wordMap.put("ok", "aight");
        wordMap.put("okay", "aighty");
        wordMap.put("drive", "cruahse");
        wordMap.put("worry.", "worry. Slap mah fro!");
        wordMap.put("happy.", "happy. Slap mah fro!");
        wordMap.put("hurry", "jet");
        wordMap.put("don't", "doesn't");
        wordMap.put("dont", "doesnt");
        wordMap.put("leave", "roll out");
        wordMap.put("later", "la'er");
        wordMap.put("love", "luz");
        wordMap.put("more", "mo");
        wordMap.put("fine", "straight");
        wordMap.put("too", "tao");

        return wordMap;
    }

    /**
     * Rules apply in sequence, each working on the previous result, and every matching rule
     * replaces all occurrences. For example, "this" becomes "thahs" by the i rule and then "dahs"
     * by the th rule, and "tomorrow" becomes "tamorrow". Only when no rule fired is the first n
     * removed, so "sun" becomes "su"; other unmatched words come back unchanged.
     */
    private static String applySpellingRules(String word) {
        String altWord = word;
        boolean didProcess = false;

        if (altWord.contains("i")) {
            altWord = altWord.replace("i", "ah");
            didProcess = true;
        }

        if (altWord.contains("the")) {
            altWord = altWord.replace("the", "da");
            didProcess = true;
        }

        if (altWord.startsWith("th")) {
            altWord = altWord.replace("th", "d");
            didProcess = true;
        }

        if (altWord.startsWith("take")) {
            altWord = altWord.replace("take", "gak");
            didProcess = true;
        }

        if (altWord.startsWith("people")) {
            altWord = altWord.replace("people", "peep");
            didProcess = true;
        }

        if (altWord.contains("that")) {
            altWord = altWord.replace("that", "dat");
            didProcess = true;
        }

        if (altWord.contains("care")) {
            altWord = altWord.replace("care", "rahzzae");
            didProcess = true;
        }

        if (altWord.contains("and")) {
            altWord = altWord.replace("and", "a'");
            didProcess = true;
        }

        if (altWord.contains("clean")) {
            altWord = altWord.replace("clean", "buff");
            didProcess = true;
        }

        if (altWord.contains("arrive")) {
            altWord = altWord.replace("arrive", "roll up");
            didProcess = true;
        }

        if (altWord.contains("to")) {
            altWord = altWord.replace("to", "ta");
            didProcess = true;
        }

        if (!didProcess && altWord.contains("n")) {
            altWord = altWord.replaceFirst(Pattern.quote("n"), "");
        }

        return altWord;
    }

    private static boolean shouldPrefixYo() {
        // nextInt(10) gives 0 to 9 and values below 9 pass, so the prefix is added with a
        // probability of 9 in 10.
        int randomInt = random.nextInt(10);
        return (randomInt >= 0) && (randomInt < 9);
    }

}
