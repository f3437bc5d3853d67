/*
 * Binds a ContactListItem to its inflated layout. The constructor looks up the name, number and
 * image views into the item's fields, attaches click handlers to the delete button and the row
 * parent, and reads the image padding dimension. unbind reverses this by clearing the fields and
 * listeners, and it may run only once.
 */
package elvetix.markymark.com.smsairesponder2.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elvetix.markymark.com.smsairesponder2.R;

public class ContactListItem_ViewBinding implements Unbinder {
  private ContactListItem target;

  private View viewDeleteButton;

  private View viewParent;

  public ContactListItem_ViewBinding(ContactListItem target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    // Each click goes through ButterKnife's debouncing listener, so a second tap that arrives
    // before the main thread re-enables clicks is ignored.
    view = Utils.findRequiredView(source, R.id.delete_button, "method 'onClickDelete'");
    viewDeleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.parent, "method 'onClickParentView'");
    viewParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickParentView();
      }
    });
    // Converted to whole pixels at bind time from the source view's resources.
    target.vectorCompatPadding = source.getContext().getResources().getDimensionPixelSize(R.dimen.img_padding);
  }

  @Override
  public void unbind() {
    ContactListItem target = this.target;
    // A second unbind fails here rather than touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.number = null;
    target.profileImage = null;

    viewDeleteButton.setOnClickListener(null);
    viewDeleteButton = null;
    viewParent.setOnClickListener(null);
    viewParent = null;
  }
}
