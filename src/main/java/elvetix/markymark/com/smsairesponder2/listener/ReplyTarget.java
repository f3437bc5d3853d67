/*
 * Supplies a message and its sender, and receives the reply to send.
 */
package elvetix.markymark.com.smsairesponder2.listener;

public interface ReplyTarget {
    void sendResponse(String response, String recipient);

    String getMessage();

    String getRecipient();
}
