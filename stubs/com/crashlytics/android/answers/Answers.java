// Stand-in for Crashlytics Answers: a kit bundled in Crashlytics (started by Fabric.with) that keeps the custom
// events it is given (readable through getCustomEvents). getInstance is null until then, as with the real one.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    private final List<CustomEvent> events = Collections.synchronizedList(new ArrayList<CustomEvent>());

    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logCustom(CustomEvent event) {
        events.add(event);
    }

    /** Test hook: the custom events logged so far, oldest first. */
    public List<CustomEvent> getCustomEvents() {
        return events;
    }
}
