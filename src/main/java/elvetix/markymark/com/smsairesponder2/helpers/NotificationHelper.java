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
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import elvetix.markymark.com.smsairesponder2.broadcastReceiver.ControlCenterReceiver;
import elvetix.markymark.com.smsairesponder2.util.EventTracker;

public class NotificationHelper
{
    // Picasso holds a Target only weakly: the pending image loads are kept here until they answer.
    private static final Set<Target> pendingImageTargets = new HashSet<>();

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
            int openAppRequestCode = 0;
            PendingIntent pendingOpenAppIntent = PendingIntent.getActivity(context, openAppRequestCode, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Create a notification object
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setPriority(Notification.PRIORITY_HIGH).addAction(R.drawable.ic_close_24dp, context.getString(R.string.stop), pendingStopIntent).setContentTitle(context.getString(R.string.notification_control_header)).setContentText(context.getString(R.string.notification_control_body)).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_large)).setAutoCancel(false).setOngoing(true).setDefaults(Notification.DEFAULT_VIBRATE).setContentIntent(pendingOpenAppIntent).setCategory("service");


            // If we are at least Lollipop, set a special icon
            if (isAtLeastLollipop())
            {
                builder.setSmallIcon(R.drawable.ic_notification);
            } else
            {
                // Older versions show the app icon; a notification needs a small icon to be posted
                builder.setSmallIcon(R.drawable.ic_notification_large);
            }

            Notification notification = builder.build();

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
                Bitmap bigImage = null;
                buildAndShowNotification(text, intent, bigImage, context);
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
                    Target target = new Target()
                    {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
                        {
                            pendingImageTargets.remove(this);
                            buildAndShowNotification(text, intent, bitmap, context);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable)
                        {
                            pendingImageTargets.remove(this);
                            // failed to load image
                            buildAndShowNotification(text, intent, null, context);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable)
                        {
                            // called before load
                        }
                    };
                    pendingImageTargets.add(target);
                    Picasso.with(context).load(imageUrl).into(target);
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
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setPriority(Notification.PRIORITY_HIGH).setContentTitle(appName).setContentText(text).setLargeIcon(largeIcon).setAutoCancel(true).setDefaults(Notification.DEFAULT_VIBRATE).setContentIntent(notificationIntent).setCategory("msg");

            // If we are at least Lollipop, set the "small icon"
            if (isAtLeastLollipop())
            {
                builder.setSmallIcon(R.drawable.ic_notification);
            } else
            {
                // Older versions show the app icon; a notification needs a small icon to be posted
                builder.setSmallIcon(R.drawable.ic_notification_large);
            }

            // If we have a bigImage, build a big picture style notification
            if (bigImage != null)
            {
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle().bigLargeIcon(largeIcon).bigPicture(bigImage).setBigContentTitle(appName).setSummaryText(text);
                builder.setStyle(style);
            }

            // Build and show the notification
            int notificationId = 2;
            Notification notification = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
        }
    }

}
