/*
 * Callbacks for a tap on a response rule and for a tap on its edit control.
 */
package elvetix.markymark.com.smsairesponder2.listener;

import elvetix.markymark.com.smsairesponder2.model.ResponseRule;

/**
 * Listener for reply event
 */

public interface ReplyEventListener {
    void onRuleClicked(ResponseRule rule);

    void onRuleEditClicked(ResponseRule rule);
}
