/*
 * Checks the in-app browser screen. setUp starts it through its static start method, then builds
 * the activity from the intent that call recorded on the application, so the extras under test are
 * exactly the ones start puts there. The tests read the loaded address, the action bar title, the
 * JavaScript setting, and the progress bar as the chrome client reports progress.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.app.Application;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestSupport {

    private WebViewActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // start is given the application context rather than an activity, and the resulting intent
        // is taken from the application's shadow.
        WebViewActivity.start("https://docs.example/tos.html", "Terms", app);
        activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        webView = activity.findViewById(R.id.webview);
    }

    @Test
    public void loadsTheGivenUrlUnderItsTitle() {
        assertEquals("https://docs.example/tos.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Terms", activity.getSupportActionBar().getTitle());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void progressBarShowsUntilTheLoadCompletes() {
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        ProgressBar progress = activity.findViewById(R.id.web_progress);
        assertEquals(View.GONE, progress.getVisibility());

        // The progress values are fed straight to the activity's chrome client. Any value under
        // 100 must show the bar with that progress, and reaching 100 must hide it.
        client.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());

        client.onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // A later load shows the bar again.
        client.onProgressChanged(webView, 10);
        assertEquals(View.VISIBLE, progress.getVisibility());
    }
}
