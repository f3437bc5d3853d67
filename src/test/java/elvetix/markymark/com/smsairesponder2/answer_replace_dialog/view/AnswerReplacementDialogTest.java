/*
 * Opens the placeholder picker from the custom response editor's reply field. It checks that the
 * picker lists every placeholder in alphabetical order and that cancelling leaves the reply text
 * unchanged.
 */
package elvetix.markymark.com.smsairesponder2.answer_replace_dialog.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.activity.AddCustomResponseActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnswerReplacementDialogTest extends AppTestSupport {

    /**
     * Expected labels in the picker's order, which ignores case: "am/pm" comes before "App name"
     * although 'a' sorts after 'A' by code. The array length is also the expected item count.
     */
    private static final String[] SORTED = {"am/pm", "App name", "App URL", "Battery level", "Day of Month",
            "Day of week", "Hour (12)", "Hour (24)", "Minute", "Month (name)", "Month (number)", "Name",
            "Name (first)", "Name (last)", "Time (12)", "Time (24)", "Year"};

    @Test
    public void listsEveryPlaceholderSortedAndCancelLeavesTheReply() {
        Activity activity = Robolectric.buildActivity(AddCustomResponseActivity.class, new Intent()).setup().get();
        EditText reply = activity.findViewById(R.id.reply_message_et);
        // The reply is filled before opening the picker so the cancel check can show it was left
        // as is.
        reply.setText("Hi");

        activity.findViewById(R.id.reply_action_button).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        RecyclerView list = picker.findViewById(R.id.answer_replacement_list);
        assertEquals(SORTED.length, list.getAdapter().getItemCount());
        // Only attached rows can be read, so the loop checks as many labels as the dialog laid
        // out, and at least two must be laid out for an order check to mean anything.
        assertTrue(list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(SORTED[i], ((TextView) list.getChildAt(i).findViewById(R.id.label)).getText().toString());
        }

        picker.findViewById(R.id.cancel_button).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(picker.isShowing());
        assertEquals("Hi", reply.getText().toString());
    }
}
