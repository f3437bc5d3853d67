/*
 * Looks up the web view and progress bar in the given root view by id and assigns them to the
 * activity's fields. Each lookup fails if its view is missing or of the wrong type, and unbind
 * clears nothing.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import elvetix.markymark.com.smsairesponder2.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.webProgress = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'webProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
