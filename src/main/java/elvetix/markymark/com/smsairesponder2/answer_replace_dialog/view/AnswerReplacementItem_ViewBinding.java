/*
 * Binds the row's label view and sends taps on the parent container to the row's onClick. A
 * debounced listener turns rapid repeated taps into one call, and each lookup fails if its view is
 * missing.
 */
package elvetix.markymark.com.smsairesponder2.answer_replace_dialog.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elvetix.markymark.com.smsairesponder2.R;

public class AnswerReplacementItem_ViewBinding implements Unbinder {
    private AnswerReplacementItem target;

    private View containerView;

    public AnswerReplacementItem_ViewBinding(final AnswerReplacementItem target, View source) {
        this.target = target;

        View view;
        // Also checks that the view is a TextView before assigning it.
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        view = Utils.findRequiredView(source, R.id.parent_container, "method 'onClick'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
