package elvetix.markymark.com.smsairesponder2.listener;

import elvetix.markymark.com.smsairesponder2.model.Contact;

/**
 * Receives the Contact whose delete button was tapped.
 */
public interface ReplyResultListener {
    void onDeleteClicked(Contact contact);
}
