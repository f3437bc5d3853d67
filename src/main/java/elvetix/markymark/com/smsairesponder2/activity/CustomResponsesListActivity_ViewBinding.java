/*
 * Binds CustomResponsesListActivity to its layout in the constructor, filling the fab, ruleList,
 * emptyView and adView fields. Taps on both the add button and the empty-state text are routed to
 * onClickAddResponse.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import elvetix.markymark.com.smsairesponder2.R;

public class CustomResponsesListActivity_ViewBinding implements Unbinder {
  private CustomResponsesListActivity target;

  /**
   * The two views that got click listeners, kept by this binding.
   */
  private View fabView;
  private View emptyViewView;

  public CustomResponsesListActivity_ViewBinding(CustomResponsesListActivity target,
      View source) {
    this.target = target;

    View view;
    // fab is both a field and a click source, so it is fetched untyped, cast separately and kept
    // in fabView.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClickAddResponse'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddResponse();
      }
    });
    target.ruleList = Utils.findRequiredViewAsType(source, R.id.custom_rule_list, "field 'ruleList'", RecyclerView.class);
    // Tapping the empty-state text starts the same add flow as the button, through its own
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onClickAddResponse'");
    target.emptyView = Utils.castView(view, R.id.empty_view, "field 'emptyView'", TextView.class);
    emptyViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddResponse();
      }
    });
    // A plain typed lookup: no listener is attached, so no view reference is kept here.
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    CustomResponsesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.ruleList = null;
    target.emptyView = null;
    target.adView = null;

    fabView.setOnClickListener(null);
    fabView = null;
    emptyViewView.setOnClickListener(null);
    emptyViewView = null;
  }
}
