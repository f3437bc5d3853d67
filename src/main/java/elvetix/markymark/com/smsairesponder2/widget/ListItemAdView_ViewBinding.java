/*
 * Finds the AdView by id and stores it in the row's field; unbind clears that field and throws if
 * it has already run once.
 */
package elvetix.markymark.com.smsairesponder2.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import elvetix.markymark.com.smsairesponder2.R;

public class ListItemAdView_ViewBinding implements Unbinder {
  private ListItemAdView target;

  public ListItemAdView_ViewBinding(ListItemAdView target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    ListItemAdView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
  }
}
