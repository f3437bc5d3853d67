/*
 * On every start request, posts a task to the main thread that shows the stop notification when
 * PrefsHelper reports the service as enabled. Any exception from that task is logged through
 * Timber and does not escape.
 */
package elvetix.markymark.com.smsairesponder2;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import timber.log.Timber;
import elvetix.markymark.com.smsairesponder2.helpers.NotificationHelper;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The handler is bound to the main looper, so the notification is built on the UI thread
        // whichever thread delivers the start request.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (PrefsHelper.isServiceEnabled(getApplicationContext())) {
                        NotificationHelper.showStopNotification(getApplicationContext());
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });
        // START_STICKY asks the system to recreate the service after killing it. Each restart runs
        // this method again and reposts the check.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // requests.
        return null;
    }
}
