/*
 * Drives the settings tab of PrimaryActivity, opened through openSettingsTab, by tapping,
 * long-pressing and sliding its controls. It then reads back what PrefsHelper stored, which
 * notifications are posted and which dialogs or toasts appear. tap idles the main looper after
 * each click so posted work has run before the next assertion. One test borrows
 * grantWhatTheDialogAsks from the contacts tests to finish the permission flow behind the
 * auto-reply switch.
 */
package elvetix.markymark.com.smsairesponder2.fragment;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import elvetix.markymark.com.smsairesponder2.helpers.PermissionList;
import elvetix.markymark.com.smsairesponder2.util.PersonalityType;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Settings tab of PrimaryActivity, opened from the bottom navigation. */
public class SettingsFragmentTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private PrimaryActivity activity;

    @Before
    public void setUp() {
        returningUser(app);
    }

    private void openSettings() {
        activity = openSettingsTab();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper before the caller asserts.
        idleMainLooper();
    }

    private boolean checked(int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /**
     * The shadow returns posted notifications by id, or null once a notification is cancelled.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void switchesRadioGroupsAndSliderStoreTheirSettings() {
        // With every permission granted, the auto-reply switch turns on without asking.
        shadowOf(app).grantPermissions(PermissionList.getPermissions());
        openSettings();

        tap(R.id.auto_reply_switch);
        assertTrue(PrefsHelper.isServiceEnabled(app));
        // Turning auto-reply on posts notification 1, whose text is the notification_control_body
        // string.
        assertEquals(app.getString(R.string.notification_control_body),
                shadowOf(notifications().getNotification(1)).getContentText());
        for (int id : new int[]{R.id.use_slang_switch, R.id.detect_driving_switch, R.id.use_signature_switch, R.id.random_delay_switch}) {
            tap(id);
        }
        assertTrue(PrefsHelper.isUseSlang(app));
        assertTrue(PrefsHelper.isDetectDriving(app));
        assertTrue(PrefsHelper.isUseSignature(app));
        assertTrue(PrefsHelper.isUseRandomSmsDelay(app));
        assertFalse("slider greyed out while random", activity.findViewById(R.id.delay_slider).isEnabled());

        tap(R.id.rb_mark_bot);
        tap(R.id.rb_everyone_except_selected);
        assertEquals(PersonalityType.MARK_BOT, PrefsHelper.getPersonality(app));
        // Each radio group unchecks its other buttons: choosing Mark Bot clears Clever Bot. The
        // recipient choice is stored as the string everyone_except_selected.
        assertFalse(checked(R.id.rb_clever_bot));
        assertEquals("everyone_except_selected", PrefsHelper.getEnabled(app, null));
        assertFalse(checked(R.id.rb_only_selected));

        ((DiscreteSeekBar) activity.findViewById(R.id.delay_slider)).setProgress(5);
        // Setting the progress in code is enough for the slider's listener to store 5 and rewrite
        // the hint with reply_after_seconds formatted with 5.
        assertEquals(5, PrefsHelper.getSmsDelay(app));
        assertEquals(app.getString(R.string.reply_after_seconds, 5),
                ((TextView) activity.findViewById(R.id.message_delay_hint)).getText().toString());

        tap(R.id.auto_reply_switch);
        assertFalse(PrefsHelper.isServiceEnabled(app));
        // Turning auto-reply off clears the setting and cancels notification 1.
        assertNull(notifications().getNotification(1));
    }

    @Test
    public void autoReplySwitchWithoutPermissionsAsksForWhatItChecks() {
        openSettings();
        tap(R.id.auto_reply_switch);
        // Without permissions the switch falls back to off, nothing is stored, and the SMS
        // permission dialog is shown instead.
        assertFalse(checked(R.id.auto_reply_switch));
        assertFalse(PrefsHelper.isServiceEnabled(app));
        assertEquals(app.getString(R.string.sms_permission_request_body),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ContactListFragmentTest.grantWhatTheDialogAsks(activity);
        // After the grant the switch is on, the flag is stored and notification 1 is posted, so
        // the pending switch change completes once permission arrives.
        assertTrue(checked(R.id.auto_reply_switch));
        assertTrue(PrefsHelper.isServiceEnabled(app));
        assertTrue(notifications().getNotification(1) != null);
    }

    /** Long-presses the switch, enters the text in the input dialog and taps OK. */
    private void enterText(int switchId, String text) {
        // performLongClick returns true only when a long-click listener consumed it, so this also
        // checks that the switch has one.
        assertTrue(activity.findViewById(switchId).performLongClick());
        idleMainLooper(); // lays the dialog out, as before a real tap
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.tv_input_text)).setText(text);
        dialog.findViewById(R.id.btn_input_ok).performClick();
        idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void longPressEditsTheTextAndAnEmptyEntryKeepsTheOldOne() {
        openSettings();
        enterText(R.id.use_signature_switch, "- Bob");
        assertEquals("- Bob", PrefsHelper.getSignatureText(app));
        // An empty entry leaves the driving message unchanged, and here that message is the
        // currently_driving string.
        enterText(R.id.detect_driving_switch, "");
        assertEquals(app.getString(R.string.currently_driving), PrefsHelper.getDetectDrivingMessage(app));
    }

    @Test
    public void twentyTapsOnTheLogoShowTheDebugMenu() {
        openSettings();
        // The loop runs from 1 to 19, giving nineteen taps, one short of twenty. That is enough
        // for the almost_there toast but leaves the switch hidden.
        for (int i = 1; i < 20; i++) tap(R.id.logo);
        assertEquals(app.getString(R.string.almost_there), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.advanced_debugging_switch).getVisibility());

        // The twentieth tap shows the switch and stores that the debug menu is visible.
        tap(R.id.logo);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.advanced_debugging_switch).getVisibility());
        assertTrue(PrefsHelper.isAdvancedDebuggingMenuVisible(app));
        // Its switch turns advanced logging on after a warning.
        tap(R.id.advanced_debugging_switch);
        // Tapping the revealed switch turns advanced logging on and shows the warning dialog.
        assertTrue(PrefsHelper.isLogglyEnabled(app));
        assertEquals(app.getString(R.string.advanced_debugging_warning_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void shareRowOpensTheShareChooserWithTheAppText() {
        openSettings();
        tap(R.id.share_app);

        // Sharing goes through a chooser, which carries the ACTION_SEND intent as its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text is share_app_text formatted with the app name and a fixed url.
        assertEquals(app.getString(R.string.share_app_text, app.getString(R.string.app_name), "https://applink.example/share"),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
