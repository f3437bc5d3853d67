// Stand-in for Firebase Cloud Messaging's RemoteMessage, made from the extras of the intent that starts a
// FirebaseMessagingService: "from" is the sender, "gcm.notification.title" (if present) the notification's
// title, and every other String extra not starting with "gcm." or "google." an entry of the data map.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    static final String EXTRA_FROM = "from";
    static final String EXTRA_NOTIFICATION_TITLE = "gcm.notification.title";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        from = extras.getString(EXTRA_FROM);
        String title = extras.getString(EXTRA_NOTIFICATION_TITLE);
        notification = title == null ? null : new Notification(title);
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.equals(EXTRA_FROM)
                    && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Null when the message carries no notification title. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;

        Notification(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
