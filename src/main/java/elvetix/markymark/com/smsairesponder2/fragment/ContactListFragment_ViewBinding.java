/*
 * Connects ContactListFragment's annotated fields to views in the inflated layout and sends clicks
 * on the empty view and the floating button to onClickAddContact. The constructor looks up each
 * required view and fails if one is absent. unbind nulls the fragment's fields and detaches both
 * click listeners; it can run only once, because a second call finds target cleared and throws
 * IllegalStateException.
 */
package elvetix.markymark.com.smsairesponder2.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import elvetix.markymark.com.smsairesponder2.R;

public class ContactListFragment_ViewBinding implements Unbinder {
  private ContactListFragment target;

  public ContactListFragment_ViewBinding(final ContactListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'recyclerView'", RecyclerView.class);
    // The empty view is kept both on the fragment and in this binding's own field, so unbind can
    // still detach its listener after clearing the fragment's reference.
    view = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onClickAddContact'");
    target.emptyView = view;
    emptyView = view;
    // The debouncing listener filters clicks that arrive in quick succession, so one burst of taps
    // starts the add flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClickAddContact'");
    // castView checks that the found view is a FloatingActionButton for the fragment's typed
    // field; the binding keeps its own copy as a plain View.
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddContact();
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    ContactListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.fab = null;
    target.adView = null;

    emptyView.setOnClickListener(null);
    emptyView = null;
    fab.setOnClickListener(null);
    fab = null;
  }

  private View emptyView;

  private View fab;
}
