package elvetix.markymark.com.smsairesponder2.helpers;

import b.ab;
import b.r;
import b.u;
import b.v;
import b.y;
import b.z;

import java.io.IOException;

import elvetix.markymark.com.smsairesponder2.model.SendGridEmail;

public class HttpHelper
{

    private static v client;

    static
    {
        if (client == null)
        {
            client = new v();
        }
    }

    public static String get(String url, r requestHeaders)
    {
        String responseBodyString = null;

        y.a_2 builder = new y.a_2().a(url);

        if (requestHeaders != null)
        {
            builder.a(requestHeaders);
        }

        y request = builder.b();

        try
        {
            ab response = client.a(request).a().g();

            if (response != null)
            {
                responseBodyString = response.e();
            }
        } catch (IOException e)
        {
            String errMsg = "GET URL = " + url;
            d.a.a_2.a(e, errMsg);
        }

        return responseBodyString;
    }

    public static String put(String url, String bodyString)
    {
        String responseBodyString = null;

        u mediaType = u.a("text/plain; charset=utf-8");
        z body = z.a(mediaType, bodyString);
        y request = new y.a_2().a(url).b(body).b();

        try
        {
            ab response = client.a(request).a().g();
            if (response != null)
            {
                responseBodyString = response.e();
            }
        } catch (IOException e)
        {
            String errMsg = "PUT URL = " + url;
            d.a.a_2.a(e, errMsg);
        }

        return responseBodyString;
    }

    public static String post(String url, r customHeaders, String bodyString)
    {
        String responseBodyString = null;

        u mediaType = u.a("application/json");
        z body = z.a(mediaType, bodyString);

        y.a_2 builder = new y.a_2().a(url).a(body);

        // Add any headers to the request if we have them
        if (customHeaders != null)
        {
            builder.a(customHeaders);
        }

        y request = builder.b();

        try
        {
            ab response = client.a(request).a().g();
            if (response != null)
            {
                responseBodyString = response.e();

                String message = "POST response body: " + responseBodyString;
                d.a.a_2.c(message);
            }
        } catch (IOException e)
        {
            String errMsg = "POST URL = " + url;
            d.a.a_2.a(e, errMsg);
        }

        return responseBodyString;
    }

    public static String sendEmail(SendGridEmail email)
    {
        String responseBodyString;

        if (email == null)
        {
            responseBodyString = null;
        } else
        {
            String postUrl = "https://api.sendgrid.com/v3/mail/send";

            String secret = "YOUR_SENDGRID_API_KEY";

            r customHeaders = r.a("Authorization", "Bearer " + secret, "Content-Type", "application/json");
            String bodyString = new com.google.b.f().a(email);
            responseBodyString = post(postUrl, customHeaders, bodyString);
        }

        return responseBodyString;
    }

}
