/*
 * Shows a web page in a full-screen WebView, taking the page address and the action bar title from
 * the "url" and "title" extras of the launching intent. Callers open it through start, which packs
 * both extras. onCreate binds the views, enables the up arrow and then loads the page. A progress
 * bar follows loading through the chrome client and the loading flag, and the up arrow acts as the
 * back key.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import elvetix.markymark.com.smsairesponder2.R;

public class WebViewActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.web_progress)
    public ProgressBar webProgress;

    /**
     * True from the first progress callback of a load until the callback that reaches 100; it
     * keeps the bar from being shown again on every update.
     */
    private boolean loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Must follow setContentView, since the views are looked up in the inflated layout.
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setupWebView();
    }

    private void setupWebView() {
        //noinspection SetJavaScriptEnabled
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                webProgress.setProgress(newProgress);
                // A lone callback that is already at 100 shows the bar and hides it again in the
                // same call.
                if (!loading) {
                    loading = true;
                    webProgress.setVisibility(View.VISIBLE);
                }
                if (newProgress >= 100 && loading) {
                    webProgress.setVisibility(View.GONE);
                    loading = false;
                }
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("url")) {
                webView.loadUrl(intent.getStringExtra("url"));
            }
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null && intent.hasExtra("title")) {
                actionBar.setTitle(intent.getStringExtra("title"));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean consumed;
        if (itemId == android.R.id.home) {
            // The up arrow behaves like the back key and closes this screen.
            onBackPressed();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }


    public static void start(String url, String title, Context context) {
        if (context != null) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            // Needed when context is not an Activity, such as an application or service context,
            // because starting an activity from one of those requires a new task; a null context
            // starts nothing.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
