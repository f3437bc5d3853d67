/*
 * Checks two notifications. NotificationService posts id 1 while auto-reply is on, and
 * FcmNotificationService posts id 2 from a push. For pushes with an image url, a MockWebServer
 * serves either a small PNG or a 404. The notification then shows the picture in big-picture style
 * or falls back to plain text. pushWithImage starts the service and waits until notification 2
 * appears, and posted and manager read it through Robolectric's notification shadow.
 */
package elvetix.markymark.com.smsairesponder2.helpers;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.NotificationService;
import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import elvetix.markymark.com.smsairesponder2.service.FcmNotificationService;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationHelperTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void stopNotificationShowsItsTextsAndOpensTheApp() {
        // The service flag is set before the service starts so it finds auto-reply on.
        PrefsHelper.setServiceEnabled(true, app);
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = posted(1);
        assertEquals("Auto-reply is on", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your contacts are being answered. Tap Stop to turn auto-reply off.",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(PrimaryActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messageWithAnImageShowsItAsBigPicture() throws Exception {
        // An 8 by 6 RGB image encoded as PNG gives the loader a real image to decode.
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(png.toByteArray())));
        server.start();

        Notification notification = pushWithImage(server.url("/pic.png").toString());

        // With a picture, the push title goes to the summary text. In the failure test it is found
        // in EXTRA_TEXT instead.
        assertEquals("New rules", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(server.url("/pic.png").toString(),
                shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("notification_image_url"));
    }

    @Test
    public void messageWhoseImageFailsIsPostedWithoutIt() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();

        Notification notification = pushWithImage(server.url("/missing.png").toString());

        // After the 404 no picture is attached.
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("New rules", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Delivers a display-message push carrying an image url, and waits for Picasso's answer. */
    private Notification pushWithImage(String imageUrl) throws Exception {
        // The extras mimic a delivered push: a notification title plus the image url as data.
        Intent push = new Intent(app, FcmNotificationService.class)
                .putExtra("gcm.notification.title", "New rules")
                .putExtra("notification_image_url", imageUrl);
        Robolectric.buildService(FcmNotificationService.class, push).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Picasso holds its target weakly: a collection while the image loads must not lose the message.
        System.gc();

        // Keeps running the main looper until notification 2 is posted, whether or not the image
        // loaded.
        awaitMainLooper(() -> shadowOf(manager()).getNotification(2) != null);
        Notification notification = posted(2);
        // The title is fixed, while the push title moved to the summary or the text.
        assertEquals("SMS AI Responder", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // One request shows the image was fetched exactly once.
        assertEquals(1, server.getRequestCount());
        return notification;
    }

    private Notification posted(int id) {
        Notification notification = shadowOf(manager()).getNotification(id);
        // Fails immediately when nothing is posted under that id.
        assertNotNull(notification);
        return notification;
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
