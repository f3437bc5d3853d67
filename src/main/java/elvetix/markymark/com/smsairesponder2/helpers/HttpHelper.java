/*
 * Wraps one shared OkHttp client for synchronous text GET, PUT and POST requests, and for sending
 * an email through the SendGrid v3 mail endpoint. Each request method builds its request and runs
 * it with execute(), which blocks the calling thread. It returns the whole response body as a
 * string, or null when there is no body or an IOException occurred; on an IOException it also logs
 * the URL. sendEmail serializes the email with Gson and passes it to post together with
 * authorization headers.
 */
package elvetix.markymark.com.smsairesponder2.helpers;

import okhttp3.ResponseBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import timber.log.Timber;

import java.io.IOException;

import elvetix.markymark.com.smsairesponder2.model.SendGridEmail;

public class HttpHelper
{

    /**
     * One client is shared by all requests so that its connection pool and threads are reused. It
     * is created once, when the class is first loaded.
     */
    private static OkHttpClient client;

    static
    {
        if (client == null)
        {
            client = new OkHttpClient();
        }
    }

    public static String get(String url, Headers requestHeaders)
    {
        String responseBodyString = null;

        Request.Builder builder = new Request.Builder().url(url);

        if (requestHeaders != null)
        {
            // headers() replaces the builder's whole header set with the given headers; it does
            // not add to it.
            builder.headers(requestHeaders);
        }

        Request request = builder.build();

        try
        {
            // OkHttp does not throw for HTTP error statuses, so a 4xx or 5xx body is returned just
            // like a success. Only network and I/O failures reach the catch.
            ResponseBody response = client.newCall(request).execute().body();

            if (response != null)
            {
                responseBodyString = response.string();
            }
        } catch (IOException e)
        {
            String errMsg = "GET URL = " + url;
            Timber.e(e, errMsg);
        }

        return responseBodyString;
    }

    public static String put(String url, String bodyString)
    {
        String responseBodyString = null;

        MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, bodyString);
        Request request = new Request.Builder().url(url).put(body).build();

        try
        {
            ResponseBody response = client.newCall(request).execute().body();
            if (response != null)
            {
                responseBodyString = response.string();
            }
        } catch (IOException e)
        {
            String errMsg = "PUT URL = " + url;
            Timber.e(e, errMsg);
        }

        return responseBodyString;
    }

    public static String post(String url, Headers customHeaders, String bodyString)
    {
        String responseBodyString = null;

        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, bodyString);

        Request.Builder builder = new Request.Builder().url(url).post(body);

        // Add any headers to the request if we have them
        if (customHeaders != null)
        {
            // The JSON body carries its own media type. The given headers replace any headers
            // already on the builder.
            builder.headers(customHeaders);
        }

        Request request = builder.build();

        try
        {
            ResponseBody response = client.newCall(request).execute().body();
            if (response != null)
            {
                responseBodyString = response.string();

                String message = "POST response body: " + responseBodyString;
                // Every POST response body is logged in full at info level.
                Timber.i(message);
            }
        } catch (IOException e)
        {
            String errMsg = "POST URL = " + url;
            Timber.e(e, errMsg);
        }

        return responseBodyString;
    }

    public static String sendEmail(SendGridEmail email)
    {
        String responseBodyString;

        // A null email sends nothing and returns null, the same value a failed request returns.
        if (email == null)
        {
            responseBodyString = null;
        } else
        {
            String postUrl = "https://api.sendgrid.com/v3/mail/send";

            String secret = "YOUR_SENDGRID_API_KEY";

            Headers customHeaders = Headers.of("Authorization", "Bearer " + secret, "Content-Type", "application/json");
            // Gson serializes the email object's fields into the JSON request body. The returned
            // string is the endpoint's raw response body, or null on failure.
            String bodyString = new com.google.gson.Gson().toJson(email);
            responseBodyString = post(postUrl, customHeaders, bodyString);
        }

        return responseBodyString;
    }

}
