/*
 * Binds UnderConstructionFragment's constructionText field to the construction_text view in its
 * layout, and clears that field again on unbind.
 */
package elvetix.markymark.com.smsairesponder2.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import elvetix.markymark.com.smsairesponder2.R;

public class UnderConstructionFragment_ViewBinding implements Unbinder {
  private UnderConstructionFragment target;

  public UnderConstructionFragment_ViewBinding(UnderConstructionFragment target, View source) {
    this.target = target;

    target.constructionText = Utils.findRequiredViewAsType(source, R.id.construction_text, "field 'constructionText'", TextView.class);
  }

  @Override
  public void unbind() {
    UnderConstructionFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constructionText = null;
  }
}
