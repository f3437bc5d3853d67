/*
 * Places a SliderPreference in a bare preference screen and opens it by clicking through the
 * screen, as a preference list would. It then moves the seek bar and checks the message and the
 * stored value. Ordinary positions show a count of seconds, the maximum shows the random interval
 * text, and the dismiss button saves the position as a fraction.
 */
package elvetix.markymark.com.smsairesponder2.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** SliderPreference in a preference screen, opened by a click as a preference list does. */
public class SliderPreferenceTest extends AppTestSupport {

    @Test
    public void dialogShowsSecondsAndRandomTextsAndDismissStoresTheFraction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Adding the preference to a screen from a PreferenceManager gives it the shared
        // preferences read at the end.
        PreferenceScreen screen = new PreferenceManager(activity, 0).createPreferenceScreen(activity);
        SliderPreference preference = new SliderPreference(activity, Robolectric.buildAttributeSet().build());
        preference.setKey("delay_fraction");
        screen.addPreference(preference);

        preference.performClick(screen);
        // Idling lets the dialog finish showing before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = preference.getDialog();
        SeekBar bar = (SeekBar) dialog.findViewById(R.id.slider_preference_seekbar);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        bar.setProgress(30);
        assertEquals("30 " + activity.getString(R.string.seconds), message.getText().toString());
        bar.setProgress(bar.getMax());
        assertEquals(activity.getString(R.string.random_0_14_interval), message.getText().toString());

        // The bar is moved back from the maximum, so the value saved is for position 30.
        bar.setProgress(30);
        dialog.findViewById(R.id.dismiss_button).performClick();
        assertFalse(dialog.isShowing());
        // The stored value is the progress divided by 61, so 30 becomes 30/61, about 0.4918. The
        // zero tolerance requires an exact float match.
        assertEquals(30 / 61f, preference.getSharedPreferences().getFloat("delay_fraction", -1f), 0f);
    }
}
