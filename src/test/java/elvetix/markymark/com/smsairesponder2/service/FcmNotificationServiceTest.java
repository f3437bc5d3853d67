/*
 * Checks how FcmNotificationService handles pushes. Command pushes flip settings in PrefsHelper,
 * and display pushes post a notification whose tap opens either a link or the main screen. push
 * builds the delivery intent, confirms that the manifest routes it to the service, adds the fields
 * as string extras and runs one start command. posted reads notification id 2 from the shadow
 * NotificationManager. tearDown opts back into UXCam and stops its session, so a disable command
 * does not carry into the next test.
 */
package elvetix.markymark.com.smsairesponder2.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.uxcam.SessionManager;
import com.uxcam.UXCam;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import elvetix.markymark.com.smsairesponder2.model.RemoteConfigData;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes delivered the way Android does: the manifest's MESSAGING_EVENT service started with the message as extras. */
public class FcmNotificationServiceTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UXCam.optIn();
        SessionManager.stop(app);
    }

    private void push(String... keyValues) {
        // setPackage limits resolution to this app, so the check below fails if the manifest stops
        // declaring the service for this action.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
        assertEquals(FcmNotificationService.class.getName(), service.serviceInfo.name);
        // Arguments alternate key and value. An odd count throws when the missing value is read.
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        // Each push creates a fresh service and delivers the intent once, with start id 1.
        Robolectric.buildService(FcmNotificationService.class, intent).create().startCommand(0, 1);
    }

    private Notification posted() {
        // Only id 2 is read, so a notification posted under any other id reads as none.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2);
    }

    @Test
    public void eachCommandChangesItsSetting() {
        // Session recording is allowed remotely, so the user's choice alone decides it.
        RemoteConfigData config = new RemoteConfigData();
        config.uxcamEnabled = true;
        PrefsHelper.setRemoteConfigData(config, app);

        // Only the first push carries a sender field; the later ones show that commands work
        // without it.
        push("from", "/topics/push_channel_main", "command", "enable_loggly");
        assertTrue(PrefsHelper.isLogglyEnabled(app));
        push("command", "disable_loggly");
        assertFalse(PrefsHelper.isLogglyEnabled(app));

        push("command", "disable_paid_usage");
        assertFalse(PrefsHelper.isPaidUsageEnabled(app));
        push("command", "enable_paid_usage");
        assertTrue(PrefsHelper.isPaidUsageEnabled(app));

        push("command", "disable_uxcam");
        assertFalse(PrefsHelper.isUxcamEnabled(app));
        push("command", "enable_uxcam");
        assertTrue(PrefsHelper.isUxcamEnabled(app));
        // The variant that also deletes local videos clears the flag in the same way.
        push("command", "disable_uxcam_and_delete_local_videos");
        assertFalse(PrefsHelper.isUxcamEnabled(app));

        // A command is not a display message.
        assertNull(posted());
    }

    @Test
    public void displayMessagePostsNotificationCarryingUrlOrInAppMessage() {
        // A notification title plus a url gives a notification whose text is the title and whose
        // tap views the url.
        push("from", "/topics/push_channel_main", "gcm.notification.title", "New version out",
                "url", "https://news.example/release");
        Notification notification = posted();
        assertEquals("New version out", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://news.example/release", opened.getDataString());

        // Without a notification payload, the data flags it for display and names its title.
        push("display_message", "TRUE", "notification_title", "Hello", "in_app_message", "Thanks for using us");
        notification = posted();
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        opened = shadowOf(notification.contentIntent).getSavedIntent();
        // Without a url, the tap opens the main screen and passes the in-app message along as an
        // extra.
        assertEquals(PrimaryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Thanks for using us", opened.getStringExtra("in_app_message"));
    }

    @Test
    public void nothingIsPostedWithoutDisplayFlagOrTitle() {
        // A title without the display flag posts nothing.
        push("url", "https://news.example/release", "notification_title", "Hello");
        assertNull(posted());

        // The display flag without a title posts nothing either.
        push("display_message", "true", "url", "https://news.example/release");
        assertNull(posted());
    }
}
