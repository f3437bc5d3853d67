/*
 * Holds a remote on/off switch for the app, plus the message to show while it is off.
 */
package elvetix.markymark.com.smsairesponder2.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AppState {
    public static final transient String STATE_DISABLED = "disabled";
    public static final transient String STATE_ENABLED = "enabled";
    public String state;
    @SerializedName(value = "disabled_message")
    public String disabledMessage;

    @Override
    public String toString() {
        return "state = " + state + ", disabledMessage = " + disabledMessage;
    }

    /**
     * Only the exact lower-case "disabled" turns the app off; a null state or any other value,
     * such as "Disabled", counts as enabled.
     */
    public boolean enabled() {
        return state == null || !state.equals(STATE_DISABLED);
    }
}
