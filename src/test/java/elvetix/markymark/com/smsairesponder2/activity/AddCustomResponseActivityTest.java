/*
 * Drives AddCustomResponseActivity through its own widgets and reads back what it returns. The
 * static helpers open the activity with an intent, type text, tap and then drain the main looper,
 * and set times through the picker dialog. They also save through the menu and decode the rule
 * JSON from the result intent. The tests cover a schedule that survives a save, an edit and an
 * untick, and the messages for a blank trigger and for a window that ends before it starts. They
 * also cover placeholder insertion at the cursor.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.ResponseMatchType;
import elvetix.markymark.com.smsairesponder2.model.ResponseRule;
import elvetix.markymark.com.smsairesponder2.util.GsonProvider;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddCustomResponseActivityTest extends AppTestSupport {

    @After
    public void tearDown() {
        // ButterKnife's click debouncing re-enables clicks from a posted runnable: let it run.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume; the intent's "editing" and
     * "new_response_rule" extras decide whether it opens blank or on an existing rule.
     */
    static AddCustomResponseActivity open(Intent intent) {
        return Robolectric.buildActivity(AddCustomResponseActivity.class, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap; ButterKnife re-enables clicks from a posted runnable, so the looper runs after each. */
    static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps a time button and sets the picker's time, as the user does. */
    static void pickTime(Activity activity, int buttonId, int hour, int minute) {
        click(activity.findViewById(buttonId));
        // The dialog the tap opened is the latest one; the cast fails if the button opened
        // anything but a time picker.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static ResponseRule save(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.save_action);
        // A refused save shows a dialog and leaves the activity open, so the test fails here
        // rather than on a missing result intent.
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        return GsonProvider.getGson().fromJson(result.getStringExtra("new_response_rule"), ResponseRule.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void savedRuleCarriesItsScheduleAndEditingShowsTheSameTimes() {
        Activity activity = open(new Intent());
        type(activity, R.id.receive_message_et, "meeting?");
        type(activity, R.id.reply_message_et, "Busy until 5:45");
        activity.findViewById(R.id.pattern_match).performClick();
        activity.findViewById(R.id.specific_day_checkbox).performClick();
        pickTime(activity, R.id.from_time_monday, 9, 15);
        pickTime(activity, R.id.until_time_monday, 17, 45);

        ResponseRule rule = save(activity);
        // The default of true makes the assertion fail if the extra is absent, not only if it is
        // true.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("editing", true));
        assertEquals("meeting?", rule.trigger);
        assertEquals(ResponseMatchType.PATTERN_MATCHING, rule.matchType);
        assertNotNull(rule.name);
        // Each array has seven slots, with -1 where no time was picked. Monday is index 1, so 9:15
        // to 17:45 gives startTimes[1]=9, startMinutes[1]=15, endTimes[1]=17 and endMinutes[1]=45.
        assertArrayEquals(new int[] {-1, 9, -1, -1, -1, -1, -1}, rule.startTimes);
        assertArrayEquals(new int[] {-1, 15, -1, -1, -1, -1, -1}, rule.startMinutes);
        assertArrayEquals(new int[] {-1, 17, -1, -1, -1, -1, -1}, rule.endTimes);
        assertArrayEquals(new int[] {-1, 45, -1, -1, -1, -1, -1}, rule.endMinutes);

        Activity edit = open(new Intent().putExtra("editing", true)
                .putExtra("new_response_rule", GsonProvider.getGson().toJson(rule)));
        assertEquals("meeting?", text(edit, R.id.receive_message_et));
        // Times show in 12-hour form with a lowercase suffix: 9:15 stays 9:15 am and 17:45 becomes
        // 5:45 pm.
        assertEquals("9:15 am", text(edit, R.id.from_time_monday));
        assertEquals("5:45 pm", text(edit, R.id.until_time_monday));
        type(edit, R.id.reply_message_et, "In a meeting");
        ResponseRule edited = save(edit);
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("editing", false));
        // Editing keeps the rule's name and its schedule while the reply text changes.
        assertEquals(rule.name, edited.name);
        assertEquals("In a meeting", edited.response);
        assertArrayEquals(rule.endMinutes, edited.endMinutes);

        // Unticking the specific times drops the stored schedule.
        Activity cleared = open(new Intent().putExtra("editing", true)
                .putExtra("new_response_rule", GsonProvider.getGson().toJson(edited)));
        // The loaded rule has schedules, so this click unticks the box.
        cleared.findViewById(R.id.specific_day_checkbox).performClick();
        assertFalse(save(cleared).hasSchedules());
    }

    @Test
    public void emptyTriggerAndBackwardsWindowAreRefusedWithTheirMessages() {
        Activity activity = open(new Intent());
        // A trigger of only spaces is refused like an empty one.
        type(activity, R.id.receive_message_et, "  ");
        type(activity, R.id.reply_message_et, "reply");
        shadowOf(activity).clickMenuItem(R.id.save_action);
        assertEquals(activity.getString(R.string.empty_string_msg), dialogMessage());

        type(activity, R.id.receive_message_et, "hi");
        activity.findViewById(R.id.specific_day_checkbox).performClick();
        // Tuesday 18:00 to 9:00 ends before it starts, and the message names the day, here
        // Tuesday.
        pickTime(activity, R.id.from_time_tuesday, 18, 0);
        pickTime(activity, R.id.until_time_tuesday, 9, 0);
        shadowOf(activity).clickMenuItem(R.id.save_action);
        assertEquals(activity.getString(R.string.incorrect_time_window, "Tuesday"), dialogMessage());
        assertFalse(activity.isFinishing());
    }

    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void placeholderPickerInsertsAtTheCursor() {
        Activity activity = open(new Intent());
        EditText reply = activity.findViewById(R.id.reply_message_et);
        reply.setText("Hi , bye");
        // The cursor sits at index 3, just after "Hi " and before the comma.
        reply.setSelection(3);

        click(activity.findViewById(R.id.reply_action_button));
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.answer_replacement_list);
        assertEquals("am/pm", ((TextView) list.getChildAt(0).findViewById(R.id.label)).getText().toString());
        click(list.getChildAt(0).findViewById(R.id.parent_container));

        assertEquals("Hi %am/pm%, bye", reply.getText().toString());
        // The inserted text is wrapped in percent signs and the cursor ends after it: 3 plus the 7
        // characters of %am/pm% is 10.
        assertEquals(3 + "%am/pm%".length(), reply.getSelectionStart());
        // Choosing an entry also closes the picker.
        assertFalse(picker.isShowing());
    }
}
