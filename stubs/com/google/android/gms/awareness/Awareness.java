// Stand-in for Google Awareness' Awareness: hands out the snapshot client. A device here has no activity
// sensors, so the activity it is doing is what setCurrentActivity last set (DetectedActivity.STILL until then).
package com.google.android.gms.awareness;

import android.content.Context;

import com.google.android.gms.location.DetectedActivity;

public class Awareness {

    static volatile int currentActivityType = DetectedActivity.STILL;

    public static SnapshotClient getSnapshotClient(Context context) {
        return new SnapshotClient();
    }

    /** Test hook: the DetectedActivity type that snapshots answer from now on. */
    public static void setCurrentActivity(int activityType) {
        currentActivityType = activityType;
    }
}
