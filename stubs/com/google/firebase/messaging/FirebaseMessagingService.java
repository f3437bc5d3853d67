// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService. There is no push server: a push arrives
// the way Android starts the service, as an intent whose extras become a RemoteMessage (see RemoteMessage for
// the extra keys); onMessageReceived is called from onStartCommand, on the main thread, and the service stops.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
