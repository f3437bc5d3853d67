/*
 * Gathers device facts for logging and display: a one-line hardware, OS, locale and country
 * summary, the primary locale, the ANDROID_ID setting, the network country name and the battery
 * level. describeDevice builds its summary from getDeviceLocale and getNetworkCountryName. The
 * ANDROID_ID and country lookups catch exceptions and fall back to an empty string.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

import timber.log.Timber;

public class DeviceInfo {

    public static String describeDevice(Context context) {
        String manufacturer = Build.MANUFACTURER;
        // Only the first character is upper-cased, so "xyz" becomes "Xyz". A null or one-character
        // manufacturer is left as it is.
        if(manufacturer != null && manufacturer.length() > 1) manufacturer = manufacturer.substring(0, 1).toUpperCase(Locale.US) + manufacturer.substring(1);
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        int apiLevel = Build.VERSION.SDK_INT;

        Locale deviceLocale = DeviceInfo.getDeviceLocale(context);
        String localeCode = "";

        if(deviceLocale != null) {
            String languageCode = deviceLocale.getLanguage();
            String language = deviceLocale.getDisplayLanguage();
            localeCode = String.format(Locale.US, "%s/%s", languageCode, language);
        }

        String networkCountry = getNetworkCountryName(context);

        // Locale is written as languageCode/displayLanguage, such as en/English, and stays blank
        // when no locale was found.
        return String.format(Locale.US, "%s %s - OS %s - SDK %d - Locale %s - Country %s", manufacturer, model, osVersion, apiLevel, localeCode, networkCountry);
    }

    /**
     * On API 24 (N) and above this returns the first entry of the configuration's locale list.
     * Below that it returns the single legacy configuration.locale. It returns null when the
     * context, resources or configuration is missing, or when the list is empty.
     */
    public static Locale getDeviceLocale(Context context) {
        Locale locale = null;

        Configuration configuration = null;
        if (context != null) {
            if(context.getResources() != null) {
                configuration = context.getResources().getConfiguration();
            }

            if(configuration != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleList locales = configuration.getLocales();

                    if(!locales.isEmpty()) {
                        locale = locales.get(0);
                    }
                } else {
                    locale = configuration.locale;
                }
            }
        }

        return locale;
    }

    /**
     * Returns "" instead of null when the setting is missing or the lookup throws, so callers can
     * put the value into strings or events without checking. The lint suppression covers reading a
     * hardware identifier.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String uid = "";

        try {
            uid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            if (uid == null) {
                uid = "";
            }
        } catch(Exception e) {
            Timber.e(e);
        }

        return uid;
    }

    /**
     * Turns the ISO country code of the registered network into a name through
     * AppUtils.getCountryName. Any exception, such as a missing telephony service, is logged and
     * gives "".
     */
    public static String getNetworkCountryName(Context context) {
        String country = "";

        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            country = AppUtils.getCountryName(context, manager.getNetworkCountryIso());
        } catch (Exception e) {
            Timber.e(e);
        }

        return country;
    }

    public static String getBatteryPercentText(Context context) {
        int batteryPct = getBatteryPercent(context);
        return String.format(Locale.US, "%d%%", batteryPct);
    }

    /**
     * Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
     * subscribing to later ones. The percent is level/scale*100, truncated: level 37 of scale 50
     * gives 74.
     */
    public static int getBatteryPercent(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        return (int) (((float)level / scale) * 100.0f);
    }
}
