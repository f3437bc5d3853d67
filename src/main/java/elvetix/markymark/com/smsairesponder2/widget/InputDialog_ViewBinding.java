/*
 * Wires an InputDialog to its content view. The input field and the title are looked up by id into
 * the dialog's fields, and the OK button gets a debounced click handler that calls
 * onClickOkButton. unbind clears both fields and the listener, and it throws if called again.
 */
package elvetix.markymark.com.smsairesponder2.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elvetix.markymark.com.smsairesponder2.R;

public class InputDialog_ViewBinding implements Unbinder {
  private InputDialog target;

  private View viewOkButton;

  public InputDialog_ViewBinding(InputDialog target, View source) {
    this.target = target;

    View view;
    target.inputText = Utils.findRequiredViewAsType(source, R.id.tv_input_text, "field 'inputText'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The description string is used only in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_input_ok, "method 'onClickOkButton'");
    viewOkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOkButton();
      }
    });
  }

  @Override
  public void unbind() {
    InputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputText = null;
    target.title = null;

    viewOkButton.setOnClickListener(null);
    viewOkButton = null;
  }
}
