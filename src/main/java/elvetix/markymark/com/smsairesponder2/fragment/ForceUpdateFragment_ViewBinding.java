/*
 * Attaches a click listener to update_button that calls ForceUpdateFragment.onClickUpdate, and
 * keeps the button in its own field because the fragment has no view fields. unbind removes that
 * listener and clears the target; a second call throws IllegalStateException.
 */
package elvetix.markymark.com.smsairesponder2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elvetix.markymark.com.smsairesponder2.R;

public class ForceUpdateFragment_ViewBinding implements Unbinder {
  private ForceUpdateFragment target;

  public ForceUpdateFragment_ViewBinding(final ForceUpdateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout has no update_button, so a missing button shows up at
    // bind time rather than as a tap that does nothing.
    view = Utils.findRequiredView(source, R.id.update_button, "method 'onClickUpdate'");
    updateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    ForceUpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    updateButton.setOnClickListener(null);
    updateButton = null;
  }

  private View updateButton;
}
