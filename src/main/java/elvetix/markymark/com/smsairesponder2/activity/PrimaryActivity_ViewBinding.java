/*
 * Assigns the primary layout's navigation view to PrimaryActivity's navigation field when
 * constructed. No click listeners are attached here; initApp sets the navigation listener itself.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import elvetix.markymark.com.smsairesponder2.R;

public class PrimaryActivity_ViewBinding implements Unbinder {
  private PrimaryActivity target;

  public PrimaryActivity_ViewBinding(PrimaryActivity target, View source) {
    this.target = target;

    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    PrimaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
  }
}
