/*
 * Turns the install referrer broadcast into marketing attribution key/value pairs. The intent
 * first goes to the io.branch InstallListener. Then the "referrer" extra is URL-decoded and split
 * on "&", and each pair is split into a key and a value. The pairs are merged into the attribution
 * map stored in preferences and passed to EventTracker. Any exception is logged, and the steps
 * after it are skipped.
 */
package elvetix.markymark.com.smsairesponder2.broadcastReceiver;

import io.branch.referral.InstallListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import timber.log.Timber;
import elvetix.markymark.com.smsairesponder2.util.EventTracker;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent goes to InstallListener first, then the referrer is parsed here, so both see the same
        // broadcast.
        new InstallListener().onReceive(context, intent);
        String referrer = intent.getStringExtra("referrer");
        trackReferrer(context, referrer);
    }

    private void trackReferrer(Context context, String referrer) {
        // A null context or a missing referrer extra skips attribution entirely.
        if (context != null && referrer != null) {
            try {
                String decoded = URLDecoder.decode(referrer, "UTF-8");
                Map<String, String> params = new ArrayMap<>();

                final String[] tokens = decoded.split("&"); // split with and
                for (String pair : tokens) {
                    if(!TextUtils.isEmpty(pair)) {
                        String[] keyValue;
                        // A pair without "=" is split on "-" if it has one, so "utm_source-news"
                        // gives key utm_source and value news. A pair with neither separator stays
                        // whole, has length 1 and is dropped below.
                        if(!pair.contains("="))
                            keyValue = pair.split(pair.contains("-") ? "-" : "=");
                        else
                            keyValue = pair.split("=");
                        // Only the first two pieces are used, so "a=b=c" yields key a and value b.
                        // A later duplicate key overwrites an earlier one in params.
                        if(keyValue.length > 1) {
                            String key = decodeUnicodeString(keyValue[0]);
                            String value = decodeUnicodeString(keyValue[1]);
                            params.put(key, value);
                        }
                    }
                }

                saveAttribution(params, context);
                EventTracker.trackInstallAttributed(context, params);
            } catch (Exception e) {
                e.printStackTrace();
                Timber.d("Install receiver error! Did not successfully store marketing attribution params");
                Timber.e(e);
            }
        }
    }

    /**
     * New keys are added to the stored map, and existing keys take the newly parsed value. If
     * nothing is stored yet, the parsed map is saved as is.
     */
    private void saveAttribution(Map<String, String> params, Context context) {
        Map<String, String> curParams = PrefsHelper.getInstallAttribution(context);
        if (curParams != null) {
            curParams.putAll(params);
            PrefsHelper.setInstallAttribution(curParams, context);
        } else {
            PrefsHelper.setInstallAttribution(params, context);
        }
    }

    /**
     * URL-decodes the string as UTF-8.
     */
    private String decodeUnicodeString(String string) throws UnsupportedEncodingException {

        return URLDecoder.decode(string, "UTF-8");
    }
}
