/*
 * Hosts the app's main screen. One container switches between a contact list and settings from a
 * bottom navigation, and can be taken over by a force-update or an under-construction screen. On
 * creation, initApp either hands off to the intro and finishes, or applies cached state, loads
 * interstitial ads, starts the notification service and subscribes to push topics. It also fetches
 * remote config and starts background version and app-state checks. Their results are saved
 * through PrefsHelper and swap fragments only while the activity is not paused. An intent carrying
 * a url, an in-app message or FCM data suppresses the ad on the next resume.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

import elvetix.markymark.com.smsairesponder2.NotificationService;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.RemoteConfigUpdater;
import elvetix.markymark.com.smsairesponder2.fragment.ContactListFragment;
import elvetix.markymark.com.smsairesponder2.fragment.ForceUpdateFragment;
import elvetix.markymark.com.smsairesponder2.fragment.SettingsFragment;
import elvetix.markymark.com.smsairesponder2.fragment.UnderConstructionFragment;
import elvetix.markymark.com.smsairesponder2.helpers.AdHelper;
import elvetix.markymark.com.smsairesponder2.helpers.NotificationHelper;
import elvetix.markymark.com.smsairesponder2.helpers.PermissionList;
import elvetix.markymark.com.smsairesponder2.helpers.RatingHelper;
import elvetix.markymark.com.smsairesponder2.helpers.UsageTracker;
import elvetix.markymark.com.smsairesponder2.model.AppState;
import elvetix.markymark.com.smsairesponder2.model.Contact;
import elvetix.markymark.com.smsairesponder2.model.RemoteConfigData;
import elvetix.markymark.com.smsairesponder2.service.FcmRegistrationService;
import elvetix.markymark.com.smsairesponder2.util.DateFormats;
import elvetix.markymark.com.smsairesponder2.util.DeviceInfo;
import elvetix.markymark.com.smsairesponder2.util.Dialogs;
import elvetix.markymark.com.smsairesponder2.util.EventTracker;
import elvetix.markymark.com.smsairesponder2.util.PermissionUtils;
import elvetix.markymark.com.smsairesponder2.util.PlayServicesUtils;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import elvetix.markymark.com.smsairesponder2.util.RemoteService;
import elvetix.markymark.com.smsairesponder2.util.UxCamHelper;

public class PrimaryActivity extends AppCompatActivity {

        @BindView(R.id.navigation)
        BottomNavigationView navigation;

        /**
         * -1 until the first accepted tab switch; canNavigate compares against it to ignore taps
         * within 400 ms.
         */
        private long lastNavigationTime = -1;
        /**
         * Created once in setupAds and reused, and reloaded after every close or failed load so an
         * ad is ready for the next show.
         */
        private InterstitialAd interstitialAd;
        /**
         * paused is true from onPause until the next onPostResume. handledIntent is set by
         * handleIntent, read and cleared in onPostResume so only one resume skips its ad.
         */
        private boolean paused, handledIntent;
        /**
         * Assigned only in setupRemoteConfig, which runs only when the Play Services check
         * passes, so it stays null otherwise.
         */
        private FirebaseRemoteConfig remoteConfig;

        private BottomNavigationView.OnNavigationItemSelectedListener navigationListener =new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if (canNavigate()) {
                    // The timestamp is taken before showFragment. A tap on the already shown tab
                    // still restarts the 400 ms window and schedules an ad check, even though
                    // showFragment adds nothing when that tag already exists.
                    lastNavigationTime = System.currentTimeMillis();
                    switch (item.getItemId()) {
                        case R.id.navigation_home:
                            showFragment(new ContactListFragment(), ContactListFragment.class.getSimpleName());
                            showAdIfTimeIsOkay();
                            return true;
                        case R.id.navigation_settings:
                            showFragment(new SettingsFragment(), SettingsFragment.class.getSimpleName());
                            showAdIfTimeIsOkay();
                            return true;
                    }
                }
                return false;
            }
        };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_primary);
            ButterKnife.bind(this);

            if (savedInstanceState == null) {
                // add the initial fragment only on a fresh start
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, new ContactListFragment(),
                                ContactListFragment.class.getSimpleName())
                        .commit();
            }
            // Runs on every creation, including recreation with saved state, unlike the initial
            // fragment added above.
            initApp();
            // Called after initApp so handledIntent is already set when the first onPostResume
            // decides whether to show an ad.
            handleIntent(getIntent());
        }



        private void initApp() {
            boolean showingIntro = showIntroIfNeeded();
            // When the intro is started this activity is finishing, so ads, the navigation
            // listener, services and checks below are all skipped.
            if (showingIntro) return;

            // Uses only cached values, so a stored disabled state or an over-limit user sees the
            // blocking screen at once, before any network result.
            handleInitialState();

            setupAds();
            UxCamHelper.setup(getApplicationContext());

            // With any permission missing, the stored auto-reply setting is turned off and its
            // notification cancelled before the service is started below.
            if (!PermissionUtils.hasPermissions(this, PermissionList.getPermissions())) {
                PrefsHelper.setServiceEnabled(false, getApplicationContext());
                NotificationHelper.cancelNotification(getApplicationContext());
            }

            startService(new Intent(getApplicationContext(), NotificationService.class));
            navigation.setOnNavigationItemSelectedListener(navigationListener);

            setupPushChannels();
            registerFcmIfNeeded();
            FcmRegistrationService.setCrashlyticsKeys(getApplicationContext());

            // Decided from values cached by earlier runs; checkForUpdateAndState may show the
            // update screen again when its network check completes.
            if (isForceUpdateRequired()) {
                showForceUpdate();
            }
            checkForUpdateAndState();
            RatingHelper.recordSession(getApplicationContext());
            scheduleRatingPrompt();

            EventTracker.trackAppStart(getApplicationContext());
        }

        @Override
        public void onStart() {
            // Runs on every start with the current intent's data URI. With no error, the params
            // are logged and passed to sendBranchInstallEmail; otherwise the error goes to the
            // error branch.
            super.onStart();

            // Branch init
            Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    if (error == null) {
                        Log.i("BRANCH SDK", referringParams.toString());
                        sendBranchInstallEmail(referringParams);
                    } else {
                        Timber.w(error.getMessage());
                    }
                }
            }, this.getIntent().getData(), this);
        }

        /**
         * Returns early on null params, and sends only when this device's Android ID equals the
         * fixed string and the params have more than two keys. names() gives null for an empty
         * object, counted as 0 keys, and params with exactly two keys send nothing.
         */
        private void sendBranchInstallEmail(JSONObject params) {
            if (params == null) {
                return;
            }

            String androidId = DeviceInfo.getAndroidId(getApplicationContext());
            JSONArray keys = params.names();
            int keysSize = keys == null ? 0 : keys.length();

            if ("0123456789abcdef".equals(androidId) && keysSize > 2) {
                RemoteService.sendEmail("owner@mail.example", "support@mail.example",
                        "Branch install callback!", params.toString());
            }
        }

        /**
         * True only when an update is flagged, the cached remote config type is "force", and the
         * cached available version is null or differs from the literal "4.0.6". For example, an
         * available version of "4.0.6" with type "force" gives false.
         */
        private boolean isForceUpdateRequired() {
            String availableVersion = PrefsHelper.getAvailableUpdateVersion(this);
            return (availableVersion == null || !availableVersion.equals("4.0.6"))
                    && PrefsHelper.isUpdateAvailable(this)
                    && PrefsHelper.getRemoteConfigData(this).updateAppType.equals("force");
        }

        /**
         * Each call posts its own 500 ms check, so two calls in quick succession queue two
         * separate AdHelper.shouldShowAds checks.
         */
        private void showAdIfTimeIsOkay() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Timber.i("showAdIfTimeIsOkay() - before `shouldDisplayAd()` check");
                    if (AdHelper.shouldShowAds(getApplicationContext())) {
                        Timber.i("showAdIfTimeIsOkay() - after `shouldDisplayAd()` check. True result.");
                        AdHelper.showInterstitial(interstitialAd);
                    }
                }
            }, 500);
        }

        /**
         * doInBackground fetches the remote state and onPostExecute receives it. A null result is
         * ignored, and an over-limit user keeps the construction screen instead of having the
         * state applied.
         */
        private class AppStateLoadTask extends AsyncTask<Void, Void, AppState> {
            @Override
            protected AppState doInBackground(Void[] params) {
                return RemoteService.fetchAppState();
            }

            @Override
            protected void onPostExecute(AppState appState) {
                if (appState != null) {
                    Timber.d("AppState returned = " + appState.toString());

                    if (!UsageTracker.isOverFreeLimit(getApplicationContext())) {
                        handleAppState(appState);
                    }
                }
            }
        }

        /**
         * The version check runs only when shouldCheckForUpdate allows it. The app-state fetch
         * runs on that same schedule, or on every launch while the cached state is disabled. For
         * example, a check one hour ago with an enabled state starts no task, while a disabled
         * state starts only the state fetch.
         */
        private void checkForUpdateAndState() {
            boolean shouldCheckForUpdate = shouldCheckForUpdate();

            if (shouldCheckForUpdate) {
                new VersionCheckTask().execute(new Void[]{ });
            }
            AppState appState = PrefsHelper.getAppState(getApplicationContext());

            // check app disabled state
            boolean appEnabled = appState == null || appState.enabled();
            // A missing cached state counts as enabled, so a first launch fetches state only when
            // an update check is also due.
            if (!appEnabled || shouldCheckForUpdate) {
                new AppStateLoadTask().execute(new Void[]{ });
            }
        }

        private class VersionCheckTask extends AsyncTask<Void, Void, Boolean> {
            @Override
            protected Boolean doInBackground(Void[] params) {
                return RemoteService.isUpdateAvailable();
            }

            @Override
            protected void onPostExecute(Boolean requiresUpdate) {
                Timber.d("VersionChecker().requiresUpdate = " + requiresUpdate);
                // The check time is stored whatever the result, so even a null result waits the
                // full interval before the next check.
                PrefsHelper.setLastUpdateCheck(new Date().getTime(), getApplicationContext());
                // A null result counts as false and clears the stored update flag.
                boolean updateAvailable = requiresUpdate != null && requiresUpdate;
                PrefsHelper.setUpdateAvailable(updateAvailable, getApplicationContext());

                if (updateAvailable) {
                    RemoteConfigData configData = PrefsHelper.getRemoteConfigData(getApplicationContext());
                    // A force type switches to the update fragment with navigation hidden; unlike
                    // showForceUpdate, this path leaves the service setting unchanged. While paused
                    // the switch waits for onPostResume. Any other type only shows a dialog.
                    if (configData.updateAppType.equals("force")) {
                        Timber.d("Force update required. Displaying force update screen.");
                        if (!paused) {
                            showUpdateScreen(true);
                        }
                    } else {
                        Timber.d("Update required. Prompting user to update.");
                        Dialogs.showUpdateDialog(PrimaryActivity.this);
                    }
                }
            }
        }

        private void handleInitialState() {
            AppState appState = PrefsHelper.getAppState(getApplicationContext());
            // The over-limit screen takes precedence over whatever app state is cached.
            if (UsageTracker.isOverFreeLimit(getApplicationContext())) {
                showConstructionMessage(PrefsHelper.getRemoteConfigData(getApplicationContext()).maxSmsReachedMessage);
            } else {
                // handle app state disabled on initial load
                handleAppState(appState);
            }
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            // Replacing the stored intent makes later getIntent() calls, such as the one in
            // onStart, see this intent.
            setIntent(intent);
            handleIntent(intent);
        }

        @Override
        protected void onPostResume() {
            super.onPostResume();

            // The receiver is registered on each resume and unregistered only in onDestroy.
            registerReceiver(adShowReceiver, new IntentFilter("AdModHelper.show_ad"));

            paused = false;
            // The resume ad is skipped when a rating dialog is due or when this resume follows a
            // handled intent; the flag is cleared right after so only this one resume is affected.
            if (!RatingHelper.shouldShowRateAppDialog(getApplicationContext()) && !handledIntent) {
                showAdIfTimeIsOkay();
            }
            handledIntent = false;

            // Posted to the navigation view so the force-update recheck runs on the UI thread
            // after resume processing finishes.
            navigation.post(new Runnable() {
                @Override
                public void run() {
                    showForceUpdateIfNeeded();
                }
            });
        }

        @Override
        protected void onPause()
        {
            // Set before super.onPause so async results arriving from here on skip fragment
            // changes.
            paused = true;
            super.onPause();
        }

        @Override
        protected void onDestroy() {
            // Unregistering a receiver that was never registered throws. This happens when the
            // activity finishes from onCreate for the intro without reaching onPostResume, so the
            // exception is only logged.
            try {
                unregisterReceiver(adShowReceiver);
            } catch (Exception ex) {
                Timber.e(ex);
            }

            super.onDestroy();
        }

        /**
         * While the force-update fragment is present and the cached conditions no longer require
         * it, the contact list and navigation come back. Without it, a force update that became
         * required while paused is shown now.
         */
        private void showForceUpdateIfNeeded() {
            ForceUpdateFragment updateFragment = (ForceUpdateFragment) getSupportFragmentManager().findFragmentByTag(ForceUpdateFragment.class.getSimpleName());
            if (updateFragment != null) {
                if (!isForceUpdateRequired()) {
                    // no longer requires a force update
                    showUpdateScreen(false);
                }
            } else if (isForceUpdateRequired()) {
                showUpdateScreen(true);
            }
        }

        private BroadcastReceiver adShowReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("AdModHelper.show_ad".equals(intent.getAction())) {
                    AdHelper.showInterstitial(interstitialAd);
                }
            }
        };

        private void setupPushChannels() {
            if (PlayServicesUtils.checkPlayServices(this)) {

                // Topic subscriptions and remote config happen only when checkPlayServices passes.
                FirebaseMessaging.getInstance().subscribeToTopic("push_channel_main");
                FirebaseMessaging.getInstance().subscribeToTopic("push_channel_background");

                setupRemoteConfig();
            }
        }

        private void setupRemoteConfig() {
            Timber.d("In setupRemoteConfig()");

            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();
            remoteConfig.setConfigSettings(settings);
            remoteConfig.setDefaults(R.xml.remote_config_defaults);

            // 14400000 ms is 4 hours, the same interval shouldCheckForUpdate uses; it drops to 0
            // when getConfigSettings().isDeveloperModeEnabled() reports true.
            long cacheExpiration = 14400000L;
            if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0;
            }
            Timber.d("cacheExpiration = " + cacheExpiration);

          /* Fetch firebase config */
            remoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // activateFetched() runs only after a successful fetch, but applyRemoteConfig and
                            // the limit check below run on failure too.
                            if (task.isSuccessful()) {
                                remoteConfig.activateFetched();
                            }

                            Timber.d("setupRemoteConfig() - about to update firebase config");
                            RemoteConfigUpdater.applyRemoteConfig(getApplicationContext(), remoteConfig);

                            // Rechecked here because the over-limit screen text,
                            // maxSmsReachedMessage, comes from the remote config data.
                            if (UsageTracker.isOverFreeLimit(getApplicationContext())) {
                                RemoteConfigData configData = PrefsHelper.getRemoteConfigData(getApplicationContext());
                                showConstructionMessage(configData.maxSmsReachedMessage);
                            }
                        }
                    });
        }

        private void handleIntent(Intent intent) {
            if (intent == null || intent.getExtras() == null) {
                return;
            }

            // A url extra wins over in_app_message: an intent with both opens only the URL. Either
            // one marks the intent handled.
            if (intent.hasExtra("url")) {
                String url = intent.getStringExtra("url");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                handledIntent = true;
            } else if (intent.hasExtra("in_app_message")) {
                Dialogs.showMessageDialog(PrimaryActivity.this,
                        intent.getStringExtra("in_app_message"));
                handledIntent = true;
            }

            // Checked independently of the extras above; it needs both google.message_id and from,
            // so an intent with only one of them does not count.
            if (isFcmMessage(intent)) {
                handledIntent = true;
            }
        }

        private boolean isFcmMessage(Intent intent) {
            return intent != null && intent.hasExtra("google.message_id") && intent.hasExtra("from");
        }

        private void showFragment(Fragment fragment, String tag) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Nothing happens when a fragment with this tag already exists, so repeated calls with
            // the same tag keep the current instance and discard the new one.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in,
                        R.anim.fade_out);
                fragmentTransaction.replace(R.id.fragment_container, fragment, tag).commit();
            }
        }

        private boolean showIntroIfNeeded() {
            List<Contact> contacts = PrefsHelper.getContacts(getApplicationContext());
            boolean showingIntro = false;

            // The intro appears only when it was never marked shown and no contacts are saved. A
            // user with saved contacts but no flag gets the flag set and never sees it.
            if (!PrefsHelper.isDisplayedIntroScreen(getApplicationContext())
                    && (contacts == null || contacts.isEmpty())) {
                showingIntro = true;
                startActivity(new Intent(getApplicationContext(), IntroActivity.class));
                finish();
            } else {
                PrefsHelper.setDisplayedIntroScreen(getApplicationContext(), true);
            }

            return showingIntro;
        }

        private boolean canNavigate() {
            // For example, last switch at 1000 ms: a tap at 1399 ms is refused and one at 1400 ms
            // is allowed.
            return lastNavigationTime == -1
                    || System.currentTimeMillis() - lastNavigationTime >= 400L;
        }

        private void refreshContactList() {
            ContactListFragment contactListFragment = (ContactListFragment) getSupportFragmentManager().findFragmentByTag
                    (ContactListFragment.class.getSimpleName());
            if (contactListFragment != null) {
                // A no-op when the contact list is not the attached fragment.
                contactListFragment.checkPermissionsAndPick();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode,
                                               String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            switch (requestCode) {
                // Only request code 1002 is handled; other codes fall through without action.
                case 1002:
                    // if request is cancelled, `grantResults` is empty
                    boolean allPermissionsGranted = grantResults.length > 0;
                    // The flag starts true for any results and turns false at the first
                    // PERMISSION_DENIED, stopping the scan there.
                    for (int result : grantResults) {
                        if (result == PackageManager.PERMISSION_DENIED) {
                            allPermissionsGranted = false;
                            break;
                        }
                    }

                    if (allPermissionsGranted) {
                        refreshAfterPermissionResult();
                        EventTracker.trackRequestPermissions("Allowed All");
                    } else {
                        Toast.makeText(this, R.string.app_wont_work_wo_permissions, Toast.LENGTH_LONG).show();
                        EventTracker.trackRequestPermissions("Denied Some");
                        Timber.d("Some permissions denied. Showing error toast.");
                    }
                    break;
            }
        }

        private void refreshAfterPermissionResult() {
            ContactListFragment contactListFragment = (ContactListFragment) getSupportFragmentManager().findFragmentByTag
                    (ContactListFragment.class.getSimpleName());

            // The contact list is refreshed when present; only in its absence is the settings
            // switch enabled.
            if (contactListFragment != null) {
                refreshContactList();
            } else {
                SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag
                        (SettingsFragment.class.getSimpleName());
                if (settingsFragment != null) {
                    settingsFragment.enableAutoReplySwitch();
                }
            }
        }

        private void setupAds() {
            if (interstitialAd == null) {
                // The ad object is created once; later calls only load a new ad and replace the
                // listener.
                interstitialAd = new InterstitialAd(this);

                interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            }
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloading after close and after a failed load keeps an ad queued for the
                    // next showInterstitial.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    Timber.i("onAdClosed");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    Timber.i("onAdFailedToLoad. errorCode = " + errorCode);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    EventTracker.trackAdTapped();
                    Timber.i("onAdClicked");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    EventTracker.trackAdDisplayed();
                    // The time an ad opened is stored in prefs, separate from the tap and display
                    // events tracked here.
                    PrefsHelper.setLastAdDate(new Date().getTime(), getApplicationContext());
                    Timber.i("onAdOpened");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Timber.i("onAdLoaded");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Timber.i("onAdImpression");
                }
            });
        }

        private void showConstructionMessage(String maxReachedMessage) {
            Timber.d("Displaying construction fragment and disabling auto-reply. Text = " + maxReachedMessage);
            // Shows the message screen, turns off the stored service setting, clears the
            // notification and hides navigation so tabs cannot leave it.
            showUnderConstruction(true, maxReachedMessage);
            PrefsHelper.setServiceEnabled(false, getApplicationContext());
            NotificationHelper.cancelNotification(getApplicationContext());

            navigation.setVisibility(View.GONE);
        }

        private void showForceUpdate() {
            Timber.d("Displaying force update fragment and disabling auto-reply.");
            showUpdateScreen(true);
            // Unlike the update path in VersionCheckTask, this also turns off the stored service
            // setting and clears its notification.
            PrefsHelper.setServiceEnabled(false, getApplicationContext());
            NotificationHelper.cancelNotification(getApplicationContext());
        }

        private void showUpdateScreen(boolean enforceUpdate) {
            if (enforceUpdate) {
                navigation.setVisibility(View.GONE);
                showFragment(new ForceUpdateFragment(), ForceUpdateFragment.class.getSimpleName());
            } else {
                // false is the recovery path: navigation is shown again and the contact list is
                // requested, which showFragment skips if that tag is still present.
                navigation.setVisibility(View.VISIBLE);
                showFragment(new ContactListFragment(), ContactListFragment.class.getSimpleName());
            }
        }

        private void showUnderConstruction(boolean show, String message) {
            if (show) {
                UnderConstructionFragment fragment = UnderConstructionFragment.newInstance(message);
                showFragment(fragment, UnderConstructionFragment.class.getSimpleName());
            } else {
                showFragment(new ContactListFragment(), ContactListFragment.class.getSimpleName());
            }
        }

        private void handleAppState(AppState appState) {
            if (appState != null) {
                Timber.d("Handling app state = " + appState.toString());
                // The previous state is read before the new one is saved, so a disabled-to-enabled
                // change can be detected and the list restored. Enabled-to-enabled changes nothing
                // on screen.
                AppState currentAppState = PrefsHelper.getAppState(getApplicationContext());
                // Saved even while paused, so handleInitialState on a later launch still shows a
                // disabled state that arrived off screen.
                PrefsHelper.setAppState(appState, getApplicationContext());

        /* skip fragment transactions while paused */
                if (!paused) {
                    if (appState.enabled()) {
                        if (currentAppState != null && !currentAppState.enabled()) {
                            showUnderConstruction(false, null);
                            navigation.setVisibility(View.VISIBLE);
                            Timber.d("restoring regular fragment");
                        }
                    } else {
                        showConstructionMessage(appState.disabledMessage);
                    }
                }
            }
        }

        private void registerFcmIfNeeded() {
            long lastDataSyncDate = PrefsHelper.getLastDataSyncDate(getApplicationContext(), -1);

            // Registers at most once per calendar day as judged by isSameDay. For example, a last
            // sync yesterday registers now and stores the current time.
            if (lastDataSyncDate == -1
                    || !DateFormats.isSameDay(new Date(), new Date(lastDataSyncDate))) {
                FcmRegistrationService.registerDevice(getApplicationContext());
                PrefsHelper.setLastDataSyncDate(new Date().getTime(), getApplicationContext());
            }
        }

        private boolean shouldCheckForUpdate() {
            Timber.d("shouldCheckForUpdate()");
            long lastUpdateCheckTime = PrefsHelper.getLastUpdateCheck(getApplicationContext(), -1);
            Timber.d("lastUpdateCheckTime = " + lastUpdateCheckTime);

            boolean updateNeeded = true;
            if (lastUpdateCheckTime != -1) {
                long timeElapsed = System.currentTimeMillis() - lastUpdateCheckTime;
                Timber.d("shouldCheckForUpdate().timeElapsed = " + timeElapsed);
                // True when never checked, when elapsed time is negative after a clock change, or
                // when 4 hours have passed. For example, a check at 10:00 seen at 13:00 gives
                // 10,800,000 < 14,400,000, so false.
                updateNeeded = timeElapsed < 0 || timeElapsed >= 14400000L;
                Timber.d("Should check for update = " + updateNeeded);
            }
            return updateNeeded;
        }

        private void scheduleRatingPrompt() {
            // Scheduled only when no force update is pending and the rating dialog is due. The
            // runnable shows the rating dialog after 1 s on the main looper, unless the activity
            // has paused by then.
            if (!isForceUpdateRequired() && RatingHelper.shouldShowRateAppDialog(this)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!paused) {
                            RatingHelper.showRateAppDialog(PrimaryActivity.this);
                        }
                    }
                }, 1000);
            }
        }
    }
