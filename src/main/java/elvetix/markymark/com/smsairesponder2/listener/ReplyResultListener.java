package elvetix.markymark.com.smsairesponder2.listener;

import elvetix.markymark.com.smsairesponder2.model.Contact;

/**
 * Receives the Contact that a reply result is about.
 */
public interface ReplyResultListener {
    void onReplyResult(Contact reply);
}
