/*
 * Reports through a callback whether the Awareness snapshot API sees "in a vehicle" as the
 * device's most probable current activity. checkInVehicle starts an asynchronous snapshot request
 * and returns at once. The success listener unwraps the response down to its most probable
 * activity and reports true only for IN_VEHICLE. A null context, a missing result or a failed
 * request all report false.
 */
package elvetix.markymark.com.smsairesponder2.helpers;

import android.content.Context;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.snapshot.DetectedActivityResponse;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import elvetix.markymark.com.smsairesponder2.listener.ValueCallback;
import timber.log.Timber;

public class ActivityDetector
{

    /**
     * The callback must be non-null because every path calls it. It is called once per call to
     * this method: directly for a null context, otherwise from either the success or the failure
     * listener.
     */
    public static void checkInVehicle(Context context, final ValueCallback<Boolean> callback)
    {
        // fast-return if we can't get activity
        if (context == null)
        {
            // With no context no snapshot client can be obtained, so false is delivered
            // synchronously, before this method returns.
            callback.onValue(false);
            return;
        }

        // The request is asynchronous. Tasks listeners added without an executor run on the main
        // thread, so the callback runs there too.
        Awareness.getSnapshotClient(context).getDetectedActivity()
                .addOnSuccessListener(new OnSuccessListener()
                {
                    @Override
                    public void onSuccess(Object o)
                    {
                        // The listener is registered with the raw OnSuccessListener type, so the
                        // result arrives as Object and must be cast to the snapshot response here.
                        handleResponse((DetectedActivityResponse) o);
                    }

                    public void handleResponse(DetectedActivityResponse detectedActivityResponse)
                    {
                        // Each step tolerates null, so a missing response or recognition result
                        // falls through to the false branch below.
                        ActivityRecognitionResult recognitionResult = detectedActivityResponse == null ? null : detectedActivityResponse.getActivityRecognitionResult();
                        DetectedActivity mostProbableActivity = recognitionResult == null ? null : recognitionResult.getMostProbableActivity();
                        if (mostProbableActivity != null)
                        {
                            int activityType = mostProbableActivity.getType();
                            /* types:
                             * DetectedActivity.IN_VEHICLE
                             * DetectedActivity.ON_BICYCLE
                             * DetectedActivity.ON_FOOT
                             * DetectedActivity.STILL
                             * DetectedActivity.UNKNOWN
                             * DetectedActivity.TILTING
                             */
                            if (activityType == DetectedActivity.IN_VEHICLE)
                            {
                                // the user is inside of a car
                                callback.onValue(true);
                            } else
                            {
                                // the user isn't in a car
                                callback.onValue(false);
                            }
                        } else
                        {
                            // Having no most probable activity is reported the same way as not
                            // being in a vehicle.
                            callback.onValue(false);
                        }
                    }
                })

                .addOnFailureListener(new OnFailureListener()
                {
                    @Override
                    public void onFailure(Exception e)
                    {
                        // Failures are only logged. The caller gets the same false as a
                        // non-vehicle result and cannot tell the two apart.
                        Timber.e(e);
                        callback.onValue(false);
                    }
                });
    }

}
