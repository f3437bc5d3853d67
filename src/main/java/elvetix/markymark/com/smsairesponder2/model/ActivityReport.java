/*
 * Holds one snapshot of device activity that Gson turns into JSON under the snake_case keys given
 * by @SerializedName. The registration service builds it and passes it to the upload call. The
 * private fields have no getters, so serialization is the only way their values leave the object.
 */
package elvetix.markymark.com.smsairesponder2.model;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

import elvetix.markymark.com.smsairesponder2.util.DateFormats;

@SuppressWarnings("unused")
public class ActivityReport {
    @SerializedName(value = "fcm_token")
    private String fcmToken;
    @SerializedName(value = "date_of_last_activity_readable")
    private Date lastActivityDate;
    @SerializedName(value = "date_of_last_activity_iso")
    private String lastActivityIso;
    @SerializedName(value = "device_info")
    private String deviceInfo;
    @SerializedName(value = "app_version")
    private String appVersion;
    @SerializedName(value = "chose_to_rate_app")
    public boolean chooseToRateApp;
    @SerializedName(value = "paid_usage")
    private boolean paidUsage;
    @SerializedName(value = "country")
    private String country;
    @SerializedName(value = "paid_requests")
    private long paidRequests;

    public ActivityReport(Date lastActivityDate, String deviceInfo, String appVersion, String fcmToken, boolean paidUsage, String country, long paidRequests) {
        this.lastActivityDate = lastActivityDate;
        // Derived from the same Date as lastActivityDate, so the readable key and the ISO key
        // describe the same instant.
        this.lastActivityIso = DateFormats.formatIsoTimestamp(lastActivityDate);
        this.deviceInfo = deviceInfo;
        this.appVersion = appVersion;
        this.paidUsage = paidUsage;
        this.country = country;
        this.fcmToken = fcmToken;
        this.paidRequests = paidRequests;
    }
}
