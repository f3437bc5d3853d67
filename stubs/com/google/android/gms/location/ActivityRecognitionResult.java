// Stand-in for Google Play services' ActivityRecognitionResult: the most probable activity.
package com.google.android.gms.location;

public class ActivityRecognitionResult {

    private final DetectedActivity mostProbableActivity;

    public ActivityRecognitionResult(DetectedActivity mostProbableActivity) {
        this.mostProbableActivity = mostProbableActivity;
    }

    public DetectedActivity getMostProbableActivity() {
        return mostProbableActivity;
    }
}
