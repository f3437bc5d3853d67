/*
 * Binds ContactFaqActivity to its layout inside the constructor. adView is assigned as a field,
 * and four views get debounced click listeners that call the activity's matching no-argument
 * handlers.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import elvetix.markymark.com.smsairesponder2.R;

public class ContactFaqActivity_ViewBinding implements Unbinder {
  private ContactFaqActivity target;

  /**
   * Views that received click listeners. The activity has no fields for them, so only this binding
   * references them.
   */
  private View sendFeedbackButtonView;
  private View faqButtonView;
  private View tosButtonView;
  private View privacyPolicyButtonView;

  /**
   * Each id must exist in source, or the lookup throws with the given description.
   */
  public ContactFaqActivity_ViewBinding(ContactFaqActivity target, View source) {
    this.target = target;

    View view;
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.send_feedback, "method 'onClickSendFeedback'");
    sendFeedbackButtonView = view;
    // Debounced, so a quick double tap on any of these views runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.faqs, "method 'onClickFAQ'");
    faqButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFAQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.tos, "method 'onClickTOS'");
    tosButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTOS();
      }
    });
    // The privacy-policy handler is reached through the view whose id is pp.
    view = Utils.findRequiredView(source, R.id.pp, "method 'onClickPrivacyPolicy'");
    privacyPolicyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacyPolicy();
      }
    });
  }

  @Override
  public void unbind() {
    ContactFaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;

    sendFeedbackButtonView.setOnClickListener(null);
    sendFeedbackButtonView = null;
    faqButtonView.setOnClickListener(null);
    faqButtonView = null;
    tosButtonView.setOnClickListener(null);
    tosButtonView = null;
    privacyPolicyButtonView.setOnClickListener(null);
    privacyPolicyButtonView = null;
  }
}
