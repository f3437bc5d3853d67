/*
 * Shows a screen-wide dialog listing answer replacements built from
 * DefaultAnswers.placeholderPairs and sorted by text, ignoring case. All the setup happens in the
 * constructor: the layout is inflated and bound, the adapter is attached and filled, and the
 * window width is set. Callers chain setOnItemClickListener onto the new dialog to learn which
 * replacement was tapped, and the cancel button only dismisses.
 */
package elvetix.markymark.com.smsairesponder2.answer_replace_dialog.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.answer_replace_dialog.adapter.AnswerReplacementAdapter;
import elvetix.markymark.com.smsairesponder2.answer_replace_dialog.model.AnswerReplacement;
import elvetix.markymark.com.smsairesponder2.listener.ValueCallback;
import elvetix.markymark.com.smsairesponder2.responses.DefaultAnswers;
import elvetix.markymark.com.smsairesponder2.util.ScreenUtils;
import elvetix.markymark.com.smsairesponder2.widget.ListDividerDecoration;

public class AnswerReplacementDialog extends Dialog {

    @BindDimen(R.dimen.standard_margin_XL)
    int dividerOffset;

    @BindView(R.id.answer_replacement_list)
    RecyclerView recyclerView;

    private AnswerReplacementAdapter adapter;

    /**
     * Measured once per dialog, so each dialog spans the screen as it is when the dialog opens.
     */
    private int screenWidth = -1;

    public AnswerReplacementDialog(Activity activity) {
        super(activity);
        setup();
    }

    private void setup() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // A window feature has to be requested before setContentView, so this call must stay
            // above it.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.answer_replacement_dialog);
        // Binding needs the inflated layout, so it follows setContentView.
        ButterKnife.bind(this);


        adapter = new AnswerReplacementAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), R.drawable.recycler_divider, 0));

        adapter.setItems(loadAnswers());

        if (screenWidth <= 0) {
            screenWidth = ScreenUtils.getScreenSize(getContext()).x;
        }

        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        // Only the width is overridden; the height stays as the dialog window sets it.
        wmlp.width = screenWidth;
        getWindow().setAttributes(wmlp);

    }

    @OnClick(R.id.cancel_button)
    void onClickCancel() {
        dismiss();
    }

    /**
     * Returns the dialog so the call can be chained before show.
     */
    public AnswerReplacementDialog setOnItemClickListener(ValueCallback<AnswerReplacement> callback) {
        adapter.setItemClickListener(callback);
        return this;
    }

    // The source array holds text and replacement in alternating entries.
    private List<AnswerReplacement> loadAnswers() {
        List<AnswerReplacement> items = new ArrayList<>();
        // Stopping one short of the length drops a trailing unpaired entry; for example, a
        // five-entry array gives two items from indices 0 and 2 and skips index 4.
        for (int i = 0; i < DefaultAnswers.placeholderPairs.length - 1; i += 2) {
            items.add(new AnswerReplacement(DefaultAnswers.placeholderPairs[i], DefaultAnswers.placeholderPairs[i + 1]));
        }
        Collections.sort(items);
        return items;
    }

}
