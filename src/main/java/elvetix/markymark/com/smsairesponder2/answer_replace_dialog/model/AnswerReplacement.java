/*
 * Holds a text and its replacement, and orders them by text ignoring case; for example, "b" sorts
 * before "C" because both are lowercased before comparing.
 */
package elvetix.markymark.com.smsairesponder2.answer_replace_dialog.model;

public class AnswerReplacement implements Comparable {
    public String text;
    public String replacement;

    @Override
    public int compareTo(Object o) {
        return compareText((AnswerReplacement) o);
    }

    public AnswerReplacement(String text, String replacement) {
        this.text = text;
        this.replacement = replacement;
    }

    public int compareText(AnswerReplacement anotherAnswerReplacement) {
        return text.toLowerCase().compareTo(anotherAnswerReplacement.text.toLowerCase());
    }

}
