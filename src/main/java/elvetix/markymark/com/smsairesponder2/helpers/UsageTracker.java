package elvetix.markymark.com.smsairesponder2.helpers;

import android.content.Context;

import java.util.Date;

import elvetix.markymark.com.smsairesponder2.model.RemoteConfigData;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import timber.log.Timber;

public class UsageTracker
{

    public static void trackSmsUsage(Context context)
    {
        if (context != null)
        {
            // Get the time when the run count was last reset. The run count
            // is reset once a week
            long lastResetDateLong = PrefsHelper.getLastSmsCountResetDate(context, -1);
            long nowMillis = new Date().getTime();

            if (lastResetDateLong == -1)
            {
                // Set today so it will be the last time the run count was reset
                PrefsHelper.setLastSmsCountResetDate(new Date().getTime(), context);
            } else
            {
                // Determine how long has elapsed since the last time the run count was reset

                long timeSinceLastResetDate = nowMillis - lastResetDateLong;
                boolean twentyFourHoursElapsedSinceLastReset = timeSinceLastResetDate >= 1000 * 60 * 60 * 24 * 7;

                if (twentyFourHoursElapsedSinceLastReset)
                {
                    // Reset the run count
                    PrefsHelper.setNumPaidSmsRequests(0, context);

                    // Set today so it will be the last time the run count was reset
                    PrefsHelper.setLastSmsCountResetDate(new Date().getTime(), context);
                }
            }

            // Increment the run count so we know how many runs have occurred
            long pastDayRunCount = PrefsHelper.incrementPaidSmsRequests(context);

            // Increment the total run count so we know how many total runs have occurred
            PrefsHelper.incrementTotalSmsRequests(context);

            // Track a partial usage level
            int x = 20;
            if (pastDayRunCount % x == 0)
            {
                logUsageLevel(pastDayRunCount);
            }
        }
    }

    public static boolean isOverFreeLimit(Context context)
    {
        RemoteConfigData remoteConfig = PrefsHelper.getRemoteConfigData(context);

        long totalSmsCount = PrefsHelper.getTotalSmsRequests(context, -1L);

        boolean isOverMaxFreeMessagesLimit = remoteConfig.maxFreeMessages != -1 && totalSmsCount > remoteConfig.maxFreeMessages;

        return isOverMaxFreeMessagesLimit;
    }

    private static void logUsageLevel(long pastDayRunCount)
    {
        if (pastDayRunCount >= 1000)
        {
            Timber.e(new RuntimeException("SMS usage level 5"));
        } else if (pastDayRunCount >= 800)
        {
            Timber.e(new RuntimeException("SMS usage level 4"));
        } else if (pastDayRunCount >= 400)
        {
            Timber.e(new RuntimeException("SMS usage level 3"));
        } else if (pastDayRunCount >= 200)
        {
            Timber.e(new RuntimeException("SMS usage level 2"));
        } else if (pastDayRunCount >= 100)
        {
            Timber.e(new RuntimeException("SMS usage level 1"));
        }
    }
}
