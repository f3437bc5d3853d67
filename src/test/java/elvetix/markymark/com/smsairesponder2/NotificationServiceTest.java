package elvetix.markymark.com.smsairesponder2;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;

import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import elvetix.markymark.com.smsairesponder2.helpers.PermissionList;
import elvetix.markymark.com.smsairesponder2.model.Contact;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stop notification: posted by NotificationService, its Stop action turns auto-reply off. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Timber.uprootAll();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void runService(Intent intent) {
        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
        idle();
    }

    @Test
    public void stopActionTurnsTheServiceOffCancelsTheNotificationAndTheSwitchFollows() {
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // With the service off it posts nothing.
        runService(new Intent(app, NotificationService.class));
        assertEquals(0, notifications.size());

        shadowOf(app).grantPermissions(PermissionList.getPermissions());
        PrefsHelper.saveContacts(Arrays.asList(new Contact("Bob", "555 010 3000")), app);
        PrefsHelper.setLastUpdateCheck(System.currentTimeMillis(), app);
        PrefsHelper.setLastDataSyncDate(System.currentTimeMillis(), app);
        PrefsHelper.setServiceEnabled(true, app);
        PrimaryActivity activity = Robolectric.buildActivity(PrimaryActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.navigation_settings).performClick();
        idle();
        CompoundButton autoReply = (CompoundButton) activity.findViewById(R.id.auto_reply_switch);
        assertTrue(autoReply.isChecked());

        // The activity starts the service, which posts the notification.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        runService(started);
        Notification notification = notifications.getNotification(1);
        assertNotNull(notification);
        Notification.Action stop = notification.actions[0];
        assertEquals(app.getString(R.string.stop), stop.title.toString());

        try {
            stop.actionIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
        assertFalse(PrefsHelper.isServiceEnabled(app));
        assertNull(notifications.getNotification(1));
        assertFalse(autoReply.isChecked());
    }
}
