/*
 * PrefsHelper stores these choices by constant name under personality_type, so renaming a constant
 * makes saved values unreadable.
 */
package elvetix.markymark.com.smsairesponder2.util;

public enum PersonalityType {
    CLEVERBOT,
    PANDORABOTS,
    MARK_BOT,
    CUSTOM_RULES;
}
