/*
 * Checks the stop notification end to end under Robolectric. runService builds NotificationService
 * with a given intent, runs create and one start command, then drains the main looper. The test
 * runs the service once with the stored flag off. It then grants the permissions, seeds a
 * returning user, sets the flag and opens the settings tab. Finally it replays the service intent
 * the activity started and sends the posted notification's first action.
 */
package elvetix.markymark.com.smsairesponder2;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import elvetix.markymark.com.smsairesponder2.helpers.PermissionList;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The stop notification: posted by NotificationService, its Stop action turns auto-reply off. */
public class NotificationServiceTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    private void runService(Intent intent) {
        // startCommand(0, 1) delivers the intent once, with flags 0 and start id 1.
        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
        idleMainLooper();
    }

    @Test
    public void stopActionTurnsTheServiceOffCancelsTheNotificationAndTheSwitchFollows() {
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // With the service off it posts nothing.
        runService(new Intent(app, NotificationService.class));
        assertEquals(0, notifications.size());

        // The reply service is turned off without all of these permissions, so they are granted
        // before the flag is set and the activity opens.
        shadowOf(app).grantPermissions(PermissionList.getPermissions());
        returningUser(app);
        PrefsHelper.setServiceEnabled(true, app);
        PrimaryActivity activity = openSettingsTab();
        CompoundButton autoReply = (CompoundButton) activity.findViewById(R.id.auto_reply_switch);
        assertTrue(autoReply.isChecked());

        // The activity starts the service, which posts the notification.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        runService(started);
        // The service posts under notification id 1, so a missing notification fails here.
        Notification notification = notifications.getNotification(1);
        assertNotNull(notification);
        Notification.Action stop = notification.actions[0];
        assertEquals(app.getString(R.string.stop), stop.title.toString());

        try {
            // send() throws the checked PendingIntent.CanceledException, which is rewrapped so the
            // test fails with its cause.
            stop.actionIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idleMainLooper();
        assertFalse(PrefsHelper.isServiceEnabled(app));
        assertNull(notifications.getNotification(1));
        // The switch fetched before the tap is now off, so the open activity follows the stored
        // flag without a restart.
        assertFalse(autoReply.isChecked());
    }
}
