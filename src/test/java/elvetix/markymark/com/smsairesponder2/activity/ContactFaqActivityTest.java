/*
 * Robolectric tests for the contact and FAQ screen. Each test builds the activity through its full
 * lifecycle, clicks a row or menu item, and checks what the screen started or whether it finished.
 * The click helper clicks, drains the main looper, then takes the next activity intent the
 * application recorded, so each assertion sees the intent that one click produced.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactFaqActivityTest extends AppTestSupport {

    @Test
    public void eachRowStartsTheIntentItNames() {
        ContactFaqActivity activity = Robolectric.buildActivity(ContactFaqActivity.class).setup().get();

        // The feedback row must build a compose-mail intent whose data, recipient extra and
        // subject agree. The body is only checked to contain the version line, so other text may
        // surround it.
        Intent mail = click(activity, R.id.send_feedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@feedback.example", mail.getDataString());
        assertArrayEquals(new String[]{"support@feedback.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback about SMS AI Responder", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App version: 4.0.6-86"));

        // The three arrays are parallel: index i pairs a row id with the page file name and the
        // title string that row must pass to the web view screen.
        int[] rows = {R.id.faqs, R.id.tos, R.id.pp};
        String[] pages = {"faq", "tos", "privacy_policy"};
        int[] titles = {R.string.faq, R.string.tos, R.string.privacy_policy};
        for (int i = 0; i < rows.length; i++) {
            Intent page = click(activity, rows[i]);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://docs.example/" + pages[i] + ".html", page.getStringExtra("url"));
            assertEquals(activity.getString(titles[i]), page.getStringExtra("title"));
        }
    }

    @Test
    public void upArrowLeavesTheScreen() {
        ContactFaqActivity activity = Robolectric.buildActivity(ContactFaqActivity.class).setup().get();

        // clickMenuItem reports whether the activity handled the item; the home id is what the
        // action bar's up arrow sends.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    /**
     * getNextStartedActivity hands back null when the click started nothing, so a row that starts
     * nothing fails on the caller's first dereference rather than on an assertion.
     */
    private static Intent click(ContactFaqActivity activity, int id) {
        activity.findViewById(id).performClick();
        // ButterKnife's debounce re-enables clicks from a posted runnable.
        shadowOf(activity.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
