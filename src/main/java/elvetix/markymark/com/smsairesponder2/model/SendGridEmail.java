/*
 * Mirrors the JSON body of a SendGrid mail-send request: a list of personalizations holding
 * recipients, a sender, a subject and a list of typed content parts. Sender serves both as the
 * from address and as each recipient.
 */
package elvetix.markymark.com.smsairesponder2.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

@Keep
public class SendGridEmail {
    @SerializedName(value="personalizations")
    public List<Personalization> personalizations;
    @SerializedName(value="from")
    public Sender from;
    @SerializedName(value="subject")
    public String subject;
    @SerializedName(value="content")
    public List<Content> content;

    public void setTo(String emailAddress) {
        // Replaces any earlier recipients with exactly one. Collections.singletonList is
        // immutable, so adding a second address to it later throws UnsupportedOperationException.
        personalizations = Collections.singletonList(new Personalization(emailAddress));
    }

    public static class Personalization {


        @SerializedName(value="to")
        public List<Sender> recipients;

        public Personalization(String emailAddress) {
            recipients = Collections.singletonList(new Sender(emailAddress));
        }
    }
    public static class Content {
        @SerializedName(value="type")
        public String type;
        @SerializedName(value="value")
        public String value;

        public Content(String contentType, String contentValue) {
            type = contentType;
            value = contentValue;
        }
    }
    public static class Sender {
        @SerializedName(value="email")
        public String email;

        public Sender(String emailAddress) {
            email = emailAddress;
        }
    }
}
