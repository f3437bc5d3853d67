/*
 * Decides when interstitial ads may appear and shows or loads ad views on the main thread.
 * shouldShowAds combines the remote config flags, the time of the last ad and the rating dialog
 * state stored in PrefsHelper. getAdDisplayThresholdMillis supplies the minimum gap between ads.
 * showInterstitial checks an interstitial up to three times until it reports loaded. The banner
 * methods either request a banner after a delay or hide the view when remote config disables
 * banners.
 */
package elvetix.markymark.com.smsairesponder2.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;

import elvetix.markymark.com.smsairesponder2.model.RemoteConfigData;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import timber.log.Timber;

public class AdHelper
{

    public static void showInterstitial(InterstitialAd ad)
    {
        // Attempts are numbered from 1 and retryShowInterstitial stops after attempt 3, so an ad
        // that never loads is simply not shown.
        int iteration = 1;
        // Posting to the main looper runs every isLoaded check and every show() call on the main
        // thread, whatever thread called this method.
        Handler handler = new Handler(Looper.getMainLooper());
        retryShowInterstitial(ad, iteration, handler);
    }

    private static void retryShowInterstitial(final InterstitialAd ad, final int iteration, final Handler handler)
    {
        // A null ad or handler ends the chain, and so does attempt 4, so the ad gets at most three
        // chances.
        if (ad == null
                || iteration > 3
                || handler == null)
        {
            return;
        }

        // The first attempt runs as soon as the main thread is free. Attempts 2 and 3 each wait
        // 500 ms, so the ad has about one second in total to finish loading.
        long delayMillis = iteration <= 1 ? 0 : 500;
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (ad.isLoaded())
                {
                    Timber.i("Ad is loaded. Calling show().");
                    ad.show();
                } else
                {
                    Timber.i("Ad not ready. Retrying. " + (iteration + 1));
                    // Each retry schedules a new delayed post instead of looping, so the main
                    // thread is never blocked while waiting.
                    retryShowInterstitial(ad, iteration + 1, handler);
                }
            }
        }, delayMillis);
    }

    public static boolean shouldShowAds(Context context)
    {
        boolean shouldShowAds;

        if (context != null)
        {
            // The value starts as true. The branch below for a first ad (no ad shown yet, ads
            // enabled, no rating pending) leaves it unchanged, so the very first ad is allowed at
            // once.
            shouldShowAds = true;

            RemoteConfigData config = PrefsHelper.getRemoteConfigData(context);

            // predefine variables needed for checks

            long lastAdDateLong = PrefsHelper.getLastAdDate(context, -1);

            boolean didDisplayRatingDialog = PrefsHelper.isDidShowRatingDialog(context);
            boolean mayAskToRateApp = PrefsHelper.isMayAskToRateApp(context);
            boolean tappedYesRateApp = PrefsHelper.isTappedYesRateApp(context);

            // The rating question counts as settled once the dialog has been shown, once asking is
            // no longer allowed, or once the user chose to rate.
            boolean rateAppHandled = didDisplayRatingDialog || !mayAskToRateApp || tappedYesRateApp;

            // An unsettled rating holds ads back only when remote config requires the rating
            // dialog before any ad.
            boolean shouldWaitForRating = config.showRatingDialogBeforeAnyAds && !rateAppHandled;

            Timber.i("shouldWaitForRating = " + shouldWaitForRating);

            Timber.i("config.adsEnabled = " + config.adsEnabled);
            Timber.i("lastAdDate = " + lastAdDateLong);
            Timber.i("bannerAdsEnabled = " + config.bannerAdsEnabled);

            if (lastAdDateLong == -1
                    && config.adsEnabled
                    && !shouldWaitForRating)
            {
                // No ad has been displayed yet and we're not waiting for any ratings
                Timber.i("Returning since we need to wait for the rating dialog");
            } else
            {
                // Determine how much time has passed since the last ad was displayed
                long now = new Date().getTime();
                Timber.d("now = " + now);
                // If lastAdDateLong is -1 here, the first branch was skipped because ads are
                // disabled or a rating is pending. timeElapsed is then roughly now, far above any
                // threshold, and the result still comes out false.
                long timeElapsed = now - lastAdDateLong;

                Timber.i("timeElapsed = " + timeElapsed);

                // Did the system clock time go backward?
                boolean systemClockRanBackward = timeElapsed < 0;

                // Has the display threshold passed or has the system clock time been manually reversed?
                boolean enoughTimeHasElapsed = systemClockRanBackward
                        || timeElapsed >= getAdDisplayThresholdMillis(context);

                // Example: with a 30 minute threshold (1,800,000 ms) and the last ad 10 minutes
                // ago, timeElapsed is 600,000, so the result is false. A negative elapsed time
                // after the clock was set back counts as enough time.
                shouldShowAds = config.adsEnabled
                        && enoughTimeHasElapsed
                        && !shouldWaitForRating;

            }
        } else
        {
            // Without a context no preferences can be read, so no ads are shown.
            shouldShowAds = false;
        }

        return shouldShowAds;
    }

    private static long getAdDisplayThresholdMillis(Context context)
    {
        long thresholdMillis;
        RemoteConfigData config = PrefsHelper.getRemoteConfigData(context);
        long thresholdMinutes = config.adDisplayThresholdMinutes;
        // Minutes from remote config are scaled to milliseconds in long arithmetic. For example,
        // 30 minutes gives 30 × 60 × 1000 = 1,800,000.
        thresholdMillis = thresholdMinutes * 60L * 1000L;
        return thresholdMillis;
    }

    public static void loadBanner(final AdView view, final Context context)
    {
        int delayMillis = 0;
        loadBannerWithDelay(view, delayMillis, context);
    }

    public static void loadBannerWithDelay(final AdView view, int delayMillis, final Context context)
    {
        if (view != null && context != null)
        {
            // The banner flag is read from the stored remote config on every call, so a change
            // takes effect the next time a banner is loaded.
            boolean showBannerAds = PrefsHelper.getRemoteConfigData(context).bannerAdsEnabled;

            if (showBannerAds)
            {
                Runnable runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        view.loadAd(adRequest);
                        view.setVisibility(View.VISIBLE);
                    }
                };

                // Posting through the view runs the request on the UI thread after the delay. The
                // view is made visible only when the request is actually issued.
                view.postDelayed(runnable, delayMillis);

            } else
            {
                // A disabled banner is hidden with GONE, so it takes up no layout space.
                view.setVisibility(View.GONE);
            }
        }
    }

}
