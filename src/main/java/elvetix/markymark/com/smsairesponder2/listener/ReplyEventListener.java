package elvetix.markymark.com.smsairesponder2.listener;

import elvetix.markymark.com.smsairesponder2.model.ResponseRule;

/**
 * Listener for reply event
 */

public interface ReplyEventListener {
    /**
     * The failure callback receives a ResponseRule, the same type as the success callback.
     */
    void onSuccess(ResponseRule rule);

    void onFailure(ResponseRule error);
}
