/*
 * Drives custom response rules through getAiResponse with the custom-rules personality, checking
 * matching, weekly schedules and placeholder filling. Rules are saved with PrefsHelper before
 * replying, and every reply first enables paid usage. The schedule test fakes the local time by
 * replacing the JVM-wide default time zone, which tearDown restores so later tests see the
 * original zone. A small content provider answers contact lookups for the placeholder test.
 */
package elvetix.markymark.com.smsairesponder2.responses;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.ResponseMatchType;
import elvetix.markymark.com.smsairesponder2.model.ResponseRule;
import elvetix.markymark.com.smsairesponder2.util.PersonalityType;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import elvetix.markymark.com.smsairesponder2.util.RemoteService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Custom rules answered through the entry SmsReceiver uses: RemoteService.getAiResponse. */
public class CustomRuleManagerTest extends AppTestSupport {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured at construction, so tearDown can put the default zone back after a test shifts it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private String reply(String message, String sender) {
        PrefsHelper.setPaidUsageEnabled(context, true);
        return RemoteService.getAiResponse(message, PersonalityType.CUSTOM_RULES, sender, context);
    }

    private void store(ResponseRule... rules) {
        for (ResponseRule rule : rules) {
            // Each rule is named after its own trigger before it is stored.
            PrefsHelper.addCustomResponseRule(rule.setName(rule.trigger), context);
        }
    }

    @Test
    public void exactMatchIsTrimmedCaseInsensitiveAndSkipsDisabledRules() {
        // A disabled rule with the same trigger is stored first, so matching must skip it.
        ResponseRule off = new ResponseRule("hello", "disabled", ResponseMatchType.EXACT_MATCH).setName("off");
        off.enabled = false;
        PrefsHelper.addCustomResponseRule(off, context);
        store(new ResponseRule("Hello", "Hi back", ResponseMatchType.EXACT_MATCH),
                new ResponseRule(" hello ", "second", ResponseMatchType.EXACT_MATCH));

        // The match is trimmed and ignores case. Both enabled rules would match, and the
        // earlier-stored one answers.
        assertEquals("Hi back", reply("  hELLo ", "+15550001"));
        // Extra words break an exact match, so there is no reply.
        assertNull(reply("hello there", "+15550001"));
    }

    @Test
    public void patternTurnsStarIntoAnyTextAndDoubleSlashIntoOr() {
        // '*' stands for any text and '//' separates alternatives. The match is anchored at the
        // start, so text before "where" fails.
        store(new ResponseRule("where*//when*", "On my way", ResponseMatchType.PATTERN_MATCHING));

        assertEquals("On my way", reply("Where are you?", "+15550001"));
        assertEquals("On my way", reply("WHEN", "+15550001"));
        assertNull(reply("so where are you", "+15550001"));
    }

    @Test
    public void mondayScheduleAppliesOnlyInsideItsWindow() {
        ResponseRule rule = new ResponseRule("*", "At work", ResponseMatchType.PATTERN_MATCHING);
        // Index 1 holds Monday, since Calendar.MONDAY is 2 and the arrays are indexed by day minus
        // one. The window runs 9:15 to 17:45.
        rule.startTimes[1] = 9;
        rule.startMinutes[1] = 15;
        rule.endTimes[1] = 17;
        rule.endMinutes[1] = 45;
        store(rule);

        assertEquals("At work", reply("hi", "+1", Calendar.MONDAY, 10, 0));
        assertEquals("At work", reply("hi", "+1", Calendar.MONDAY, 9, 16));
        assertEquals("At work", reply("hi", "+1", Calendar.MONDAY, 17, 30));
        // 9:00 is before the start and 18:00 after the end. Tuesday has no window set here and
        // gets no reply.
        assertNull(reply("hi", "+1", Calendar.MONDAY, 9, 0));
        assertNull(reply("hi", "+1", Calendar.MONDAY, 18, 0));
        assertNull(reply("hi", "+1", Calendar.TUESDAY, 10, 0));
    }

    /**
     * CustomRuleManager reads the wall clock through Calendar.getInstance(), which Robolectric's
     * clock doesn't drive; a default time zone whose offset puts "now" at the wanted local time does.
     */
    private String reply(String message, String sender, int day, int hour, int minute) {
        // Moves a UTC calendar from now to the wanted weekday and time in the same week, and uses
        // the difference as the default zone's offset. For example, if now is Wednesday 12:00 UTC
        // and Monday 10:00 is wanted, the offset is minus two days and two hours, so local now
        // reads Monday 10:00. A week in milliseconds fits in an int.
        Calendar wanted = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long now = wanted.getTimeInMillis();
        wanted.set(Calendar.DAY_OF_WEEK, day);
        wanted.set(Calendar.HOUR_OF_DAY, hour);
        wanted.set(Calendar.MINUTE, minute);
        wanted.set(Calendar.SECOND, 0);
        TimeZone.setDefault(new SimpleTimeZone((int) (wanted.getTimeInMillis() - now), "test"));
        return reply(message, sender);
    }

    @Test
    public void placeholdersAreReplacedWithTheSendersNameAndAppValues() {
        // Registers the provider below under the contacts authority, so the phone lookup for the
        // sender finds a display name.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        store(new ResponseRule("hi", "Hey %first_name% %last_name% (%name%), %app_name% here",
                ResponseMatchType.EXACT_MATCH));

        // First and last name come from the ends of the contact's full name, the middle name
        // appears only in %name%, and %app_name% is filled from the app.
        assertEquals("Hey Ann Lee (Ann Marie Lee), SMS AI Responder here", reply("hi", "+15550001"));
        // With no sender there is no name to fill, so the name placeholders stay as written while
        // the app name is still filled.
        assertEquals("Hey %first_name% %last_name% (%name%), SMS AI Responder here", reply("hi", null));
    }

    /** The contacts provider's phone lookup: one known number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whichever columns the caller asks for. The known number gets one
            // row whose first column holds the full name; any other number gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("+15550001".equals(uri.getLastPathSegment())) cursor.addRow(new Object[] {"Ann Marie Lee"});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
