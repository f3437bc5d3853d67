package elvetix.markymark.com.smsairesponder2.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.b.ag;
import android.text.TextUtils;

import com.a.a.ac;
import com.a.a.t;

import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import elvetix.markymark.com.smsairesponder2.broadcastReceiver.ControlCenterReceiver;
import elvetix.markymark.com.smsairesponder2.util.EventTracker;

public class NotificationHelper
{
    private static boolean isAtLeastLollipop()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void showStopNotification(Context context)
    {
        if (context != null)
        {
            // Create an Intent targeted at the ControlCenterReceiver to stop the service
            Intent stopIntent = new Intent(context, ControlCenterReceiver.class);
            stopIntent.putExtra("command", "stop");

            // Create a PendingIntent so that if the stop action is tapped, ControlCenterReceiver gets called
            int requestCode = 4321;
            PendingIntent pendingStopIntent = PendingIntent.getBroadcast(context, requestCode, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Create an Intent for returning to the app if the notification is tapped
            Intent tapIntent = new Intent(context, PrimaryActivity.class);
            int requestCode2 = 0;
            PendingIntent pendingOpenAppIntent = PendingIntent.getActivity(context, requestCode2, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Create a notification object
            ag.d_2 builder = new ag.d_2(context).d(Notification.PRIORITY_HIGH).a(R.drawable.ic_close_24dp, context.getString(R.string.stop), pendingStopIntent).a((CharSequence) context.getString(R.string.notification_control_header)).b(context.getString(R.string.notification_control_body)).a(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_large)).b(false).a(true).b(Notification.PRIORITY_MAX).a(pendingOpenAppIntent).a("service");


            // If we are at least Lollipop, set a special icon
            if (isAtLeastLollipop())
            {
                int smallIconId = R.drawable.ic_notification;
                builder.a(smallIconId);
            }

            Notification notification = builder.a();

            // Build and show the notification
            int notificationId = 1;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);

            EventTracker.trackSettingsServiceState(true);
        }
    }

    public static void cancelNotification(Context context)
    {
        if (context != null)
        {
            // Hide the notification if it's visible
            int notificationId = 1;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);

            EventTracker.trackSettingsServiceState(false);
        }
    }

    public static void showNotification(final String text, final Intent intent, final Context context)
    {
        if (!TextUtils.isEmpty(text) && context != null)
        {
            if (intent != null && intent.hasExtra("notification_image_url"))
            {
                String imageUrl = intent.getStringExtra("notification_image_url");
                showNotificationWithImage(text, intent, imageUrl, context);
            } else
            {
                Bitmap largeIcon = null;
                buildAndShowNotification(text, intent, largeIcon, context);
            }
        }
    }

    public static void showNotificationWithImage(final String text, final Intent intent, final String imageUrl, final Context context)
    {
        if (!TextUtils.isEmpty(text) && context != null)
        {
            Handler handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    t.a(context).a(imageUrl).a(new ac()
                    {
                        @Override
                        public void a(Bitmap bitmap, t.d_2 from)
                        {
                            Bitmap bigImage = bitmap;
                            buildAndShowNotification(text, intent, bigImage, context);
                        }

                        @Override
                        public void a(Drawable errorDrawable)
                        {
                            // failed to load image
                            buildAndShowNotification(text, intent, (Bitmap) null, context);
                        }

                        @Override
                        public void b(Drawable placeHolderDrawable)
                        {
                            // called before load
                        }
                    });
                }
            });
        }
    }

    public static void buildAndShowNotification(String text, Intent intent, Bitmap bigImage, Context context)
    {
        if (!TextUtils.isEmpty(text) && context != null)
        {
            // If we don't have an intent to include in the Notification, create an intent that will
            // just open the app that posted the notification
            if (intent == null)
            {
                intent = new Intent(context, PrimaryActivity.class);
            }

            // Determine the app name so it can be used for the Notification title
            String appName = context.getString(R.string.app_name);

            // Wrap the intent in a PendingIntent for when the notification is tapped
            PendingIntent notificationIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Retrieve a bitmap from the drawable res so that one can be set in the Notification
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_large);

            // Build the notification
            ag.d_2 builder = new ag.d_2(context).d(Notification.PRIORITY_HIGH).a((CharSequence) appName).b(text).a(largeIcon).b(true).b(Notification.PRIORITY_MAX).a(notificationIntent).a("msg");

            // If we are at least Lollipop, set the "small icon"
            if (isAtLeastLollipop())
            {
                int smallIconId = R.drawable.ic_notification;
                builder.a(smallIconId);
            }

            // If we have a bigImage, build a big picture style notification
            if (bigImage != null)
            {
                ag.b_2 style = new ag.b_2().b(largeIcon).a(bigImage).a(appName).b(text);
                builder.a(style);
            }

            // Build and show the notification
            int notificationId = 2;
            Notification notification = builder.a();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
        }
    }

}
