/*
 * Shows a contact and FAQ screen. onCreate inflates the layout, binds views through ButterKnife,
 * turns on the action bar's up arrow and loads a banner ad. Four click handlers either compose a
 * feedback email or open a page in WebViewActivity.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;

import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.helpers.AdHelper;
import elvetix.markymark.com.smsairesponder2.util.AppUpdater;
import elvetix.markymark.com.smsairesponder2.util.AppUtils;

public class ContactFaqActivity extends AppCompatActivity {

  @BindView(R.id.ad_view) AdView adView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact_faq);
    // Must follow setContentView, because binding looks views up in the inflated layout; adView
    // stays null until this call.
    ButterKnife.bind(this);

    ActionBar actionBar = getSupportActionBar();
    // A theme without an action bar gives null here, hence the check.
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    AdHelper.loadBanner(adView, getApplicationContext());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    // The up arrow arrives as android.R.id.home and is treated like the back button. Other items
    // fall through to the default handling.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @OnClick(R.id.send_feedback) void onClickSendFeedback() {
    // Passes the localized subject and the app's version info to AppUpdater.sendEmail together
    // with the activity as context.
    AppUpdater.sendEmail(getString(R.string.feedback_subject), AppUtils.getVersionInfo(),
        "support@feedback.example", this);
  }

  @OnClick(R.id.faqs) void onClickFAQ() {
    WebViewActivity.start("https://docs.example/faq.html", getString(R.string.faq), getApplicationContext());
  }

  @OnClick(R.id.tos) void onClickTOS() {
    WebViewActivity.start("https://docs.example/tos.html", getString(R.string.tos), getApplicationContext());
  }

  @OnClick(R.id.pp) void onClickPrivacyPolicy() {
    WebViewActivity.start("https://docs.example/privacy_policy.html", getString(R.string.privacy_policy),
        getApplicationContext());
  }
}
