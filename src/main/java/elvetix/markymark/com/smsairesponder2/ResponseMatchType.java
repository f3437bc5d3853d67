package elvetix.markymark.com.smsairesponder2;

import android.support.annotation.Keep;

/**
 * These represent types of matching.
 */
@Keep
public enum  ResponseMatchType {
    EXACT_MATCH,
    PATTERN_MATCHING,
    EXPERT_MATCHING
}
