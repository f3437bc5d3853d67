// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: with no push server, subscribing keeps the topic
// in this process (readable through getSubscribedTopics) and completes at once.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    /** Test hook: the topics subscribed to so far. */
    public Set<String> getSubscribedTopics() {
        return topics;
    }
}
