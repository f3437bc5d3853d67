/*
 * Tests the list of custom reply rules end to end. Rules are stored through PrefsHelper before the
 * activity is built, and the list is read back from the RecyclerView's attached children. Every
 * change is checked in what the list shows and, where it matters, in what PrefsHelper returns.
 * Taps, swipes and editor round trips use real view events. The main looper is drained after each
 * step so posted work, such as the snackbar timeout and the re-enabling of clicks, runs before the
 * assertions. Editor helpers are shared with AddCustomResponseActivityTest.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.ResponseMatchType;
import elvetix.markymark.com.smsairesponder2.model.ResponseRule;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

import static android.os.Looper.getMainLooper;
import static elvetix.markymark.com.smsairesponder2.activity.AddCustomResponseActivityTest.click;
import static elvetix.markymark.com.smsairesponder2.activity.AddCustomResponseActivityTest.open;
import static elvetix.markymark.com.smsairesponder2.activity.AddCustomResponseActivityTest.save;
import static elvetix.markymark.com.smsairesponder2.activity.AddCustomResponseActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomResponsesListActivityTest extends AppTestSupport {

    /**
     * openWith writes rules to this context's preferences before the activity is built, and
     * stored() reads the same preferences back, so both sides of each check use one store.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // ButterKnife's click debouncing re-enables clicks from a posted runnable: let it run.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Each trigger becomes an exact-match rule named after itself, with the reply "re " plus the
     * trigger, added in argument order; with no arguments the list starts empty. Start times are
     * set at indices 1 and 3 of each rule, and the first test expects the day column to read "Mon,
     * Wed" from them.
     */
    private Activity openWith(String... triggers) {
        for (String trigger : triggers) {
            ResponseRule rule = new ResponseRule(trigger, "re " + trigger, ResponseMatchType.EXACT_MATCH);
            rule.startTimes[1] = rule.startTimes[3] = 9;
            PrefsHelper.addCustomResponseRule(rule.setName(trigger), context);
        }
        return Robolectric.buildActivity(CustomResponsesListActivity.class).setup().get();
    }

    /**
     * getChildAt indexes attached child views, which matches the adapter position only while every
     * row is on screen and none has scrolled off; the tests use at most three rules.
     */
    private static View row(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.custom_rule_list)).getChildAt(position);
    }

    private static String label(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Collects the trigger text of every attached row in screen order, so after a removal or an
     * undo it reflects what the adapter currently binds.
     */
    private static List<String> shown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.custom_rule_list);
        List<String> triggers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) triggers.add(label(list.getChildAt(i), R.id.receive_command));
        return triggers;
    }

    private List<String> stored() {
        List<String> triggers = new ArrayList<>();
        for (ResponseRule rule : PrefsHelper.getCustomResponseRules(context)) triggers.add(rule.trigger);
        return triggers;
    }

    @Test
    public void rulesAreListedAndATapTogglesThem() {
        Activity activity = openWith("hello", "bye");
        assertEquals(Arrays.asList("hello", "bye"), shown(activity));
        assertEquals("Mon, Wed", label(row(activity, 0), R.id.day_occurrence));

        // Tapping the row body, not its edit button, flips the rule's enabled flag in storage and
        // toasts the new state. The second tap must flip it back, so the toggle is checked both
        // ways against the stored rule at index 1.
        click(row(activity, 1).findViewById(R.id.parent_container));
        assertEquals(activity.getString(R.string.disabled), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getCustomResponseRules(context).get(1).enabled);

        click(row(activity, 1).findViewById(R.id.parent_container));
        assertEquals(activity.getString(R.string.enabled), ShadowToast.getTextOfLatestToast());
        assertTrue(PrefsHelper.getCustomResponseRules(context).get(1).enabled);
    }

    /** Drags the row leftwards across the list with real touch events, as a finger does. */
    private static void swipeLeft(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.custom_rule_list);
        View row = list.getChildAt(position);
        // The drag starts 5 px inside the row's right edge at its vertical centre. For a row 1000
        // px wide, each of the ten moves steps 100 px further left, and the up event lands a full
        // row width left of the start.
        float x = row.getRight() - 5, y = row.getTop() + row.getHeight() / 2f;
        // All events share one down time and step 10 ms apart, so the last move is at 100 ms and
        // the up follows at 110 ms, giving the recycler a steady drag.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - i * row.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - row.getWidth(), y, 0));
        // One second of looper time lets whatever the gesture posted to the main looper run before
        // the caller checks the list.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void swipeRemovesARuleAndUndoRestoresIt() {
        Activity activity = openWith("hello", "bye");

        swipeLeft(activity, 0);
        assertEquals(Arrays.asList("bye"), shown(activity));
        // Right after the swipe the rule is gone from the list. The snackbar's action and text
        // views are found by the design library ids anywhere in the window's decor view.
        View undo = activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals(activity.getString(R.string.rule_removed),
                label(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text));
        undo.performClick();
        // Four seconds of looper time runs past the snackbar's display, so the checks after it see
        // the settled state once undo has put the rule back.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("hello", "bye"), shown(activity));
        assertEquals(Arrays.asList("hello", "bye"), stored());

        swipeLeft(activity, 1);
        // With no undo, the removal is checked in storage only after four seconds of looper time,
        // past the snackbar's undo window.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("hello"), shown(activity));
        assertEquals(Arrays.asList("hello"), stored());
    }

    @Test
    public void secondSwipeWithinTheUndoWindowCanStillBeUndone() {
        Activity activity = openWith("hello", "bye", "later");

        swipeLeft(activity, 0);
        // Both swipes hit position 0: the first removes "hello", and the second removes "bye",
        // which had moved up into that slot.
        swipeLeft(activity, 0);
        assertEquals(Arrays.asList("later"), shown(activity));
        // the first swipe's window ends while the second one's undo is still showing
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The action clicked belongs to the snackbar now on screen, the second swipe's, so only
        // "bye" must come back while "hello" stays removed in both the list and storage.
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("bye", "later"), shown(activity));
        assertEquals(Arrays.asList("bye", "later"), stored());
    }

    @Test
    public void rulesComeBackFromTheEditorAndADuplicateIsRefused() {
        Activity activity = openWith();
        // The fab starts the editor for a result. The test builds that editor from the recorded
        // intent, fills it, saves, and hands its result intent back by hand, as the framework
        // would when the editor finishes.
        click(activity.findViewById(R.id.fab));
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        Activity editor = open(add.intent);
        type(editor, R.id.receive_message_et, "hi");
        type(editor, R.id.reply_message_et, "hello");
        save(editor);
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("hi"), shown(activity));
        assertEquals(Arrays.asList("hi"), stored());

        // Delivering the same result again offers a rule with the same trigger. The list must
        // refuse it with the duplicate snackbar and keep a single stored copy.
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("hi"), shown(activity));
        assertEquals(activity.getString(R.string.dup_rule),
                label(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text));
        assertEquals(Arrays.asList("hi"), stored());

        // The edit button opens the editor filled from the rule, as the reply field check shows.
        // Saving a new reply must replace that rule in place, keeping its trigger and position
        // rather than adding a second row.
        click(row(activity, 0).findViewById(R.id.edit_button));
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        editor = open(edit.intent);
        assertEquals("hello", label(editor.getWindow().getDecorView(), R.id.reply_message_et));
        type(editor, R.id.reply_message_et, "hey there");
        save(editor);
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("hi"), shown(activity));
        assertEquals("hey there", label(row(activity, 0), R.id.send_command));
        assertEquals("hey there", PrefsHelper.getCustomResponseRules(context).get(0).response);
    }
}
