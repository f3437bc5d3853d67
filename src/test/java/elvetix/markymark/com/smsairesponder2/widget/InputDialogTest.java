/*
 * Checks the text-input dialog opened by long-pressing the driving-detection switch on the
 * settings tab: it shows the "type a message" title, is prefilled with the current driving reply,
 * spans the full screen width and caps input at 140 characters.
 */
package elvetix.markymark.com.smsairesponder2.widget;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InputDialogTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensWithTitleAndCurrentTextAtFullWidthAndLimitsTheLength() {
        returningUser(app);
        PrimaryActivity activity = openSettingsTab();

        // performLongClick returns true only when a long-click listener handled the press, so this
        // asserts that the switch has one.
        assertTrue(activity.findViewById(R.id.detect_driving_switch).performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.type_a_message), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        EditText input = dialog.findViewById(R.id.tv_input_text);
        assertEquals(app.getString(R.string.currently_driving), input.getText().toString());
        // The window width must equal the display width in pixels, not MATCH_PARENT (-1), so the
        // dialog is given an explicit size.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, dialog.getWindow().getAttributes().width);

        char[] tooLong = new char[200];
        Arrays.fill(tooLong, 'a');
        input.setText(new String(tooLong));
        // Of the 200 characters set, 140 are kept: the length limit also truncates text set in
        // code, not only typed text.
        assertEquals(140, input.getText().length());
    }
}
