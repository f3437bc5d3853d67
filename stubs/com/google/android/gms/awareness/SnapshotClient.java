// Stand-in for Google Awareness' SnapshotClient: answers the device's current activity (set through
// Awareness.setCurrentActivity, there being no sensors here) through a Task whose listeners run on the main looper.
package com.google.android.gms.awareness;

import com.google.android.gms.awareness.snapshot.DetectedActivityResponse;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SnapshotClient {

    SnapshotClient() {
    }

    public Task<DetectedActivityResponse> getDetectedActivity() {
        DetectedActivity activity = new DetectedActivity(Awareness.currentActivityType);
        return Tasks.forResult(new DetectedActivityResponse(new ActivityRecognitionResult(activity)));
    }
}
