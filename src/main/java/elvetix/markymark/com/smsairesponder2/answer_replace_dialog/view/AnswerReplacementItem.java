/*
 * A list row that shows one replacement's text and reports that replacement to a callback when the
 * row is tapped. The row inflates its layout into itself and spans the list's width.
 */
package elvetix.markymark.com.smsairesponder2.answer_replace_dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.answer_replace_dialog.model.AnswerReplacement;
import elvetix.markymark.com.smsairesponder2.listener.ValueCallback;

public class AnswerReplacementItem extends FrameLayout {

    @BindView(R.id.label)
    TextView label;

    private AnswerReplacement data;

    private ValueCallback<AnswerReplacement> listener;

    public AnswerReplacementItem(Context context, ValueCallback<AnswerReplacement> listener) {
        // The cast picks the AttributeSet constructor, since a bare null would also match this
        // one.
        this(context, (AttributeSet) null);
        this.listener = listener;
    }

    public AnswerReplacementItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerReplacementItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.answer_replacement_item, this);
        ButterKnife.bind(this);

        setLayoutParams(
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                )
        );
    }

    public void setData(AnswerReplacement data) {
        this.data = data;
        // Stores the item so that a later tap reports the one currently shown, which matters
        // because rows are reused.
        label.setText(data.text);
    }

    @OnClick(R.id.parent_container)
    void onClick() {
        // A row without a callback ignores taps.
        if (listener != null) {
            listener.onValue(data);
        }
    }
}
