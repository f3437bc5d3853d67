/*
 * A single-field text prompt dialog sized to the screen width. The caller creates it from an
 * Activity, chains the with... setters to set the title, the starting text, a length limit and a
 * callback, and then shows it. Pressing OK sends the field's current text to the callback and
 * dismisses the dialog. The setters use the bound views, so they work only after the constructor
 * has run.
 */
package elvetix.markymark.com.smsairesponder2.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.InputFilter;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.listener.ValueCallback;
import elvetix.markymark.com.smsairesponder2.util.ScreenUtils;

public class InputDialog extends Dialog {

    /**
     * Width in pixels shared by every instance; -1 means not yet measured, so the screen is read
     * once and that value is reused.
     */
    private static int screenWidth = -1;

    private ValueCallback<String> callback;

    @BindView(R.id.tv_input_text)
    EditText inputText;

    @BindView(R.id.title)
    TextView title;

    public InputDialog(Activity activity) {
        super(activity);

        // requestWindowFeature has to come before setContentView, or the window rejects it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        setContentView(R.layout.input_dialog);

        ButterKnife.bind(this);
        updateWidth();
    }

    private void updateWidth() {
        if (screenWidth <= 0) {
            screenWidth = ScreenUtils.getScreenSize(getContext()).x;
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = screenWidth;

        getWindow().setAttributes(params);
    }

    public InputDialog withTitle(final String title) {
        this.title.setText(title);
        return this;
    }

    public InputDialog withInput(final String inputText) {
        this.inputText.setText(inputText);
        return this;
    }

    public InputDialog withMaxLength(final int maxLength) {
        // Replaces any filters already on the field with a single LengthFilter; with 20, for
        // example, typing a 21st character is blocked.
        inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    public InputDialog withCallback(final ValueCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    @OnClick(R.id.btn_input_ok)
    void onClickOkButton() {
        if (callback != null) {
            callback.onValue(inputText.getText().toString());
        }
        // The dialog is dismissed even when no callback was set.
        dismiss();
    }
}
