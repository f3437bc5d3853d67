/*
 * Connects the intro layout to IntroActivity when constructed. For each of three ids it looks the
 * view up in source and assigns it to the matching field with the expected class. It keeps the
 * view in a field of its own and attaches a click listener that forwards to the activity's
 * handler. Fields and handlers are connected in one pass, so every field is set before any click
 * can arrive.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elvetix.markymark.com.smsairesponder2.R;

public class IntroActivity_ViewBinding implements Unbinder {
    /**
     * Held for the life of the binding; each listener below calls back into this activity.
     */
    private IntroActivity target;

    private View infoTextView;
    private View headerImageView;
    private View doneButtonView;

    public IntroActivity_ViewBinding(IntroActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method tied to this id, and the next call
        // reuses the same view with TextView.class for the infoText field.
        view = Utils.findRequiredView(source, R.id.info_text, "field 'infoText' and method 'onClickInfoText'");
        target.infoText = Utils.castView(view, R.id.info_text, "field 'infoText'", TextView.class);
        infoTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInfoText();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_img, "field 'headerImage' and method 'onClickHeaderImage'");
        target.headerImage = Utils.castView(view, R.id.header_img, "field 'headerImage'", ImageView.class);
        headerImageView = view;
        // Header taps reach onClickHeaderImage, the same throttled method the activity's 700 ms
        // timer calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHeaderImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_done, "field 'doneButton' and method 'onClickDone'");
        target.doneButton = Utils.castView(view, R.id.button_done, "field 'doneButton'", Button.class);
        doneButtonView = view;
        // Done taps reach onClickDone, which marks the intro as seen and finishes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDone();
            }
        });
    }

    @Override
    public void unbind() {
        IntroActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.infoText = null;
        target.headerImage = null;
        target.doneButton = null;

        infoTextView.setOnClickListener(null);
        infoTextView = null;
        headerImageView.setOnClickListener(null);
        headerImageView = null;
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
    }
}
