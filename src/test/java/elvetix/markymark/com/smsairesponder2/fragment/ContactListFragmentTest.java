/*
 * Drives the contacts tab of PrimaryActivity under Robolectric and answers the contact picker from
 * FakeContacts, a provider registered under the contacts authority that returns one fixed row for
 * each index. Before each test, setUp clears the cached own number, makes the pick intent
 * resolvable and sets the device line number, so the own-number check compares against that
 * number. The pick helper taps the add button, takes the picker intent that was started and
 * returns a result pointing at one row. The tests then check what PrefsHelper stored, the adapter,
 * toasts, dialogs and the view tree. The settings tests reuse grantWhatTheDialogAsks to finish the
 * permission flow.
 */
package elvetix.markymark.com.smsairesponder2.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import elvetix.markymark.com.smsairesponder2.helpers.PermissionList;
import elvetix.markymark.com.smsairesponder2.model.Contact;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import elvetix.markymark.com.smsairesponder2.util.SmsUtils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Contacts tab of PrimaryActivity, with the contact picker answered from a fake contacts provider. */
public class ContactListFragmentTest extends AppTestSupport {

    /** Answers content://com.android.contacts/data/phones/N with the row {name, number}. */
    public static class FakeContacts extends ContentProvider {
        /**
         * Row 0 is a number that can be added and row 1 is refused as invalid. Row 2 is the line
         * number set in setUp, written with spaces, so it is refused as the user's own number.
         */
        static final String[][] ROWS = {{"Ann", "+1 555 010 2000"}, {"Shorty", "12-3"}, {"Me", "+1 555 010 9999"}};

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI});
            // The last path segment is parsed as an index into ROWS, so a uri ending in anything
            // other than 0, 1 or 2 throws instead of returning an empty cursor.
            String[] row = ROWS[Integer.parseInt(uri.getLastPathSegment())];
            // The photo column is null for every row.
            cursor.addRow(new Object[]{row[0], row[1], null});
            return cursor;
        }
        /**
         * Returning true reports the provider as loaded. The write methods below do nothing and
         * return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private PrimaryActivity activity;

    @Before
    public void setUp() {
        // SmsUtils caches the phone's own number statically; start and end without one.
        ReflectionHelpers.setStaticField(SmsUtils.class, "cachedPhoneNumber", null);
        // Queries the app makes to the com.android.contacts authority now reach FakeContacts.
        Robolectric.setupContentProvider(FakeContacts.class, "com.android.contacts");
        // A contacts picker app answers ACTION_PICK on phones.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.contacts";
        picker.activityInfo.name = "Picker";
        // Registers picker as the resolver for an intent equal to pickIntent(), so a lookup for
        // ACTION_PICK on Phone.CONTENT_URI finds an activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pickIntent(), picker);
        // This is set before start(), so the first read of the own number, which SmsUtils then
        // caches, sees this value.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+15550109999");
        returningUser(app);
    }

    @After
    public void tearDown() {
        // Clears the static cache again so this number cannot leak into later tests in the same
        // JVM.
        ReflectionHelpers.setStaticField(SmsUtils.class, "cachedPhoneNumber", null);
    }

    private static Intent pickIntent() {
        return new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI);
    }

    private void start() {
        activity = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
        idleMainLooper();
    }

    /** Confirms the permission dialog and grants exactly what it requested. */
    static void grantWhatTheDialogAsks(PrimaryActivity activity) {
        // The latest AlertDialog must be the permission dialog, so a caller has to trigger it just
        // before this call. Tapping its positive button leads to the request read below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        // Reading the requested names, instead of using a fixed list, grants exactly what was
        // asked and nothing extra.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity.getApplication()).grantPermissions(asked);
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Robolectric records permission requests but does not answer them, so the result is
        // delivered by hand: request code 1002 and one PERMISSION_GRANTED for each name.
        activity.onRequestPermissionsResult(1002, asked, results);
        idleMainLooper();
    }

    private void grantAll() {
        // With every permission in PermissionList granted, tapping the add button starts the
        // picker directly.
        shadowOf(app).grantPermissions(PermissionList.getPermissions());
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** Taps the add button and answers the picker with row N of the fake provider. */
    private void pick(int row) {
        view(R.id.fab).performClick();
        idleMainLooper();
        // Takes the pending started-for-result intent off the queue, so each pick consumes the
        // picker it just opened. A null means the tap started nothing.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("contact picker started", started);
        // The activity receives RESULT_OK for the request code the picker was started with, along
        // with a data uri such as .../phones/0, which FakeContacts turns into row 0.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/" + row)));
        idleMainLooper();
    }

    private static List<String> numbers(List<Contact> contacts) {
        String[] out = new String[contacts.size()];
        // The stored order is kept, so assertions also check that a new contact is added after the
        // existing one.
        for (int i = 0; i < out.length; i++) out[i] = contacts.get(i).phoneNumber;
        return Arrays.asList(out);
    }

    private static boolean showsText(View view, String text) {
        // Searches depth-first for a TextView whose whole text equals the string. A partial match
        // does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void pickedContactIsAddedAndStoredAndListed() {
        grantAll();
        start();
        pick(0);

        // One number was stored before the pick, so a single pick gives two entries with the new
        // one last. "+1 555 010 2000" is stored as its digits, 15550102000.
        assertEquals(Arrays.asList("5550103000", "15550102000"), numbers(PrefsHelper.getContacts(app)));
        RecyclerView list = (RecyclerView) view(R.id.contact_list);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void invalidOwnAndDuplicateNumbersAreRefusedWithTheirMessages() {
        grantAll();
        start();

        pick(1);
        assertEquals(app.getString(R.string.invalid_contact_number), ShadowToast.getTextOfLatestToast());

        pick(2);
        // The own number is refused through a dialog, not a toast.
        assertEquals(app.getString(R.string.cannot_add_own_number), dialogMessage());

        pick(0);
        pick(0);
        // The duplicate message is looked for in the window's view tree rather than among toasts
        // or dialogs.
        assertTrue(showsText(activity.getWindow().getDecorView(), app.getString(R.string.contact_already_added)));
        // Only the first pick of row 0 was stored; the invalid, own and duplicate picks left the
        // list unchanged.
        assertEquals(Arrays.asList("5550103000", "15550102000"), numbers(PrefsHelper.getContacts(app)));
    }

    @Test
    public void withPermissionsMissingTheDialogAsksForWhatThePickerChecks() {
        // No permissions are granted, so the add tap shows the permission request instead of
        // starting the picker.
        start();
        view(R.id.fab).performClick();
        idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(app.getString(R.string.sms_permission_request_body), dialogMessage());

        // Granting what was asked lets the picker open, as the permission result hands on to it.
        grantWhatTheDialogAsks(activity);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        // The action and uri match the intent the resolver was set up for.
        assertEquals(Phone.CONTENT_URI, started.intent.getData());
    }

    @Test
    public void removingAContactAfterConfirming() {
        grantAll();
        start();
        RecyclerView list = (RecyclerView) view(R.id.contact_list);
        // Row 0 is the one contact present before the test, named Bob, and its delete button asks
        // for confirmation first.
        list.getChildAt(0).findViewById(R.id.delete_button).performClick();
        idleMainLooper();
        assertEquals(app.getString(R.string.remove) + " Bob?", dialogMessage());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        // Confirming removes the only contact, so the stored list is empty and the tab swaps the
        // list for its empty view.
        assertTrue(PrefsHelper.getContacts(app).isEmpty());
        assertEquals(View.VISIBLE, view(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
