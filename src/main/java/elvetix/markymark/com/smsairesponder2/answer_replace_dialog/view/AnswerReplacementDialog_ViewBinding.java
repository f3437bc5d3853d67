/*
 * Binds the dialog's list view and divider offset, and routes cancel button taps to onClickCancel.
 * The tap handler is debounced, so rapid repeated taps lead to a single call. The divider offset
 * is read from its dimension resource as a whole pixel count for the current screen density.
 */
package elvetix.markymark.com.smsairesponder2.answer_replace_dialog.view;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elvetix.markymark.com.smsairesponder2.R;

public class AnswerReplacementDialog_ViewBinding implements Unbinder {
    private AnswerReplacementDialog target;

    private View cancelView;

    public AnswerReplacementDialog_ViewBinding(final AnswerReplacementDialog target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.answer_replacement_list, "field 'recyclerView'", RecyclerView.class);
        // Fails if the layout lacks a cancel button, and the error names the method that needed
        // it.
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });

        Resources res = source.getContext().getResources();
        target.dividerOffset = res.getDimensionPixelSize(R.dimen.standard_margin_XL);
    }

    @Override
    public void unbind() {
    }
}
