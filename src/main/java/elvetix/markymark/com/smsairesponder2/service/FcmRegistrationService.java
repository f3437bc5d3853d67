/*
 * Reports the device to a remote service whenever Firebase issues a new token, and tags
 * Crashlytics reports with the same device details. registerDevice gathers the token, app version,
 * device description, Android ID, paid-usage flag, network country and paid request count into an
 * ActivityReport. It uploads the report keyed by the Android ID and then calls setCrashlyticsKeys.
 * Both methods are static and take a Context, so they do not depend on the service instance.
 */
package elvetix.markymark.com.smsairesponder2.service;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import timber.log.Timber;

import java.util.Date;

import elvetix.markymark.com.smsairesponder2.util.DeviceInfo;
import elvetix.markymark.com.smsairesponder2.util.RemoteService;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import elvetix.markymark.com.smsairesponder2.util.AppUtils;
import elvetix.markymark.com.smsairesponder2.model.ActivityReport;

public class FcmRegistrationService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        registerDevice(getApplicationContext());
    }


    public static void registerDevice(Context context) {
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Timber.v("Refreshed token: " +  refreshedToken);
            // Without a token there is nothing to report, so no upload happens and no Crashlytics
            // keys are set.
            if (refreshedToken != null && context != null) {
                String appVersion = AppUtils.getAppVersion();
                String deviceInfo = DeviceInfo.describeDevice(context);
                String deviceId = DeviceInfo.getAndroidId(context);
                boolean paidUsage = PrefsHelper.isPaidUsageEnabled(context);
                String country = DeviceInfo.getNetworkCountryName(context);
                long paidRequests = PrefsHelper.getNumPaidSmsRequests(context,0);
                ActivityReport report = new ActivityReport(new Date(),deviceInfo, appVersion, refreshedToken, paidUsage, country,paidRequests);
                // The rate-app choice is not a constructor argument, so it is set on the report
                // afterwards, before the upload.
                report.chooseToRateApp = PrefsHelper.isTappedYesRateApp(context);
                RemoteService.uploadUserData(deviceId, report);
                setCrashlyticsKeys(context);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public static void setCrashlyticsKeys(Context context) {
        if (context != null) {
            // The token is read again here instead of being passed in, so this method also works
            // when called on its own. A null token, device ID or description is skipped, while the
            // paid-usage flag, request count and country are always written.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            String deviceId = DeviceInfo.getAndroidId(context);
            if (refreshedToken != null) {
                Crashlytics.setString("fcm_regristration_id", refreshedToken);
            }
            if (deviceId != null) {
                Crashlytics.setString("device_id",deviceId);
            }
            String deviceInfo = DeviceInfo.describeDevice(context);
            if (deviceInfo != null) {
                Crashlytics.setString("device_info",deviceInfo);
            }
            Timber.d("refreshedToken = " + refreshedToken);
            Timber.d("deviceId = " + deviceId);

            Crashlytics.setBool("allow_paid_usage",PrefsHelper.isPaidUsageEnabled(context));
            Crashlytics.setLong("weekly_paid_sms_requests_used",PrefsHelper.getNumPaidSmsRequests(context,0));
            Crashlytics.setString("current_country", DeviceInfo.getNetworkCountryName(context));
        }
    }

}
