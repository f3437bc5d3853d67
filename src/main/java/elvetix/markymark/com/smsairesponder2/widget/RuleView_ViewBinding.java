/*
 * Connects a RuleView to its layout. It looks up the state bar, both command texts, the day list
 * and its label, and attaches debounced click handlers that route the card container to
 * onClickCard and the edit button to onClickEdit. It then resolves the two colors. unbind nulls
 * the view fields, removes both listeners and throws if called a second time.
 */
package elvetix.markymark.com.smsairesponder2.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elvetix.markymark.com.smsairesponder2.R;

public class RuleView_ViewBinding implements Unbinder {
  private RuleView target;

  private View viewParentContainer;

  private View viewEditButton;

  public RuleView_ViewBinding(RuleView target, View source) {
    this.target = target;

    View view;
    // The state bar is bound as a plain View, since only its background color is changed.
    target.stateIndicator = Utils.findRequiredView(source, R.id.state_indicator, "field 'stateIndicator'");
    target.receiveCommand = Utils.findRequiredViewAsType(source, R.id.receive_command, "field 'receiveCommand'", TextView.class);
    target.sendCommand = Utils.findRequiredViewAsType(source, R.id.send_command, "field 'sendCommand'", TextView.class);
    target.dayOccurrenceTv = Utils.findRequiredViewAsType(source, R.id.day_occurrence, "field 'dayOccurrenceTv'", TextView.class);
    target.whenLabel = Utils.findRequiredViewAsType(source, R.id.when_label, "field 'whenLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.parent_container, "method 'onClickCard'");
    viewParentContainer = view;
    // ButterKnife's debouncing is shared across its click listeners, so a quick tap on the card
    // followed by the edit button reaches only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_button, "method 'onClickEdit'");
    viewEditButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEdit();
      }
    });
    // The colors are resolved once from the source view's context through ContextCompat; they are
    // ints, and unbind leaves them as they are.
    Context context = source.getContext();
    target.colorDisabled = ContextCompat.getColor(context, R.color.disabled_grey);
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
  }

  @Override
  public void unbind() {
    RuleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateIndicator = null;
    target.receiveCommand = null;
    target.sendCommand = null;
    target.dayOccurrenceTv = null;
    target.whenLabel = null;

    viewParentContainer.setOnClickListener(null);
    viewParentContainer = null;
    viewEditButton.setOnClickListener(null);
    viewEditButton = null;
  }
}
