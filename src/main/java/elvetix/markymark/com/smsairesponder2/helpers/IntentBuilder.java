/*
 * Turns a map of string data into an Intent, one entry at a time, passing the intent built so far
 * through applyDataField. An in_app_message entry starts a fresh PrimaryActivity intent and ends
 * the loop. url and notification_image_url entries set data or an extra, creating a view intent if
 * none exists yet. Other keys leave the intent unchanged.
 */
package elvetix.markymark.com.smsairesponder2.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;
import java.util.Set;

import elvetix.markymark.com.smsairesponder2.activity.PrimaryActivity;
import timber.log.Timber;

public class IntentBuilder
{

    public static Intent buildIntentFromData(Map<String, String> data, Context context)
    {
        Intent intent = null;

        if (data == null || data.isEmpty())
        {
            Timber.d("buildIntentFromRemoteData() - returning because data is null or empty");
        } else
        {
            Timber.d("buildIntentFromRemoteData() - data = " + data);

            Set<String> keySet = data.keySet();

            // Entries are applied in the map's iteration order. That order decides whether a url
            // lands on the activity intent or on a separate view intent.
            for (String key : keySet)
            {
                String value = data.get(key);

                intent = applyDataField(key, value, intent, context);

                if (key.equals("in_app_message") && intent != null)
                {
                    break;
                }
            }
        }

        return intent;
    }

    private static Intent applyDataField(String key, String value, Intent input, Context context)
    {
        // A null key or value returns null, which drops whatever intent the earlier entries built.
        Intent ret = null;

        if (key != null && value != null)
        {

            Intent intent = input;

            if (key.equals("in_app_message"))
            {
                intent = new Intent(context, PrimaryActivity.class);
                intent.putExtra(key, value);
            }

            if (key.equals("url"))
            {
                if (intent == null)
                {
                    intent = new Intent(Intent.ACTION_VIEW);
                }
                intent.setData(Uri.parse(value));
            }

            if (key.equals("notification_image_url"))
            {
                if (intent == null)
                {
                    intent = new Intent(Intent.ACTION_VIEW);
                }
                intent.putExtra(key, value);
            }

            ret = intent;
        }

        return ret;
    }

}
