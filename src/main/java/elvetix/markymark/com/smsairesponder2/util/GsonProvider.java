/*
 * Lazily builds one shared Gson that maps Java field names to lower-case underscored JSON keys, so
 * a field fooBar is read and written as foo_bar.
 */
package elvetix.markymark.com.smsairesponder2.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        }
        return gson;
    }
}
