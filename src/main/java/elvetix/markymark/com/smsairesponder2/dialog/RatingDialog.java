package elvetix.markymark.com.smsairesponder2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import elvetix.markymark.com.smsairesponder2.R;

/**
 * Asks for a star rating. A rating at or over the threshold goes to the rating listener; under it,
 * with feedback enabled, the dialog asks for feedback text instead, and without it the rating
 * listener hears that the threshold was not cleared. "Later" goes to the negative listener, and a
 * dismissal before any of these (back or outside touch) to the dismiss listener.
 */
public class RatingDialog extends Dialog implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {

    private final Builder builder;

    private TextView body;
    private RatingBar ratingBar;
    private EditText feedback;
    private Button laterButton;
    private Button submitButton;

    /**
     * Set once the user has rated, sent feedback or chosen later, so closing the dialog afterwards
     * is not reported as a dismissal.
     */
    private boolean answered = false;

    private RatingDialog(final Builder builder) {
        super(builder.context);
        this.builder = builder;

        // The title bar is removed only below API 23 (M), as in the app's other dialogs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        setContentView(R.layout.rating_dialog);

        body = (TextView) findViewById(R.id.rating_dialog_body);
        ratingBar = (RatingBar) findViewById(R.id.rating_dialog_rating_bar);
        feedback = (EditText) findViewById(R.id.rating_dialog_feedback);
        laterButton = (Button) findViewById(R.id.rating_dialog_later);
        submitButton = (Button) findViewById(R.id.rating_dialog_submit);

        body.setText(builder.body);

        if (builder.textColorResId != 0) {
            body.setTextColor(ContextCompat.getColor(getContext(), builder.textColorResId));
        }

        if (builder.buttonColorResId != 0) {
            int buttonColor = ContextCompat.getColor(getContext(), builder.buttonColorResId);
            laterButton.setTextColor(buttonColor);
            submitButton.setTextColor(buttonColor);
        }

        ratingBar.setOnRatingBarChangeListener(this);
        laterButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!answered && builder.dismissListener != null) {
                    builder.dismissListener.onDismiss();
                }
            }
        });
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // 0 stars is no rating, and a rating is taken once.
        if (rating <= 0 || answered) {
            return;
        }

        boolean thresholdCleared = rating >= builder.starThreshold;

        if (!thresholdCleared && builder.feedbackEnabled) {
            showFeedback();
            return;
        }

        answered = true;
        ratingBar.setIsIndicator(true);

        if (builder.ratingListener != null) {
            builder.ratingListener.onRated(this, rating, thresholdCleared);
        }
    }

    private void showFeedback() {
        body.setText(R.string.rating_dialog_feedback_title);
        ratingBar.setVisibility(View.GONE);
        feedback.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        feedback.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rating_dialog_later) {
            answered = true;
            if (builder.negativeListener != null) {
                builder.negativeListener.onNegative();
            }
            dismiss();
        } else if (v.getId() == R.id.rating_dialog_submit) {
            String text = feedback.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                feedback.setError(getContext().getString(R.string.rating_dialog_feedback_empty));
                return;
            }

            answered = true;
            if (builder.feedbackListener != null) {
                builder.feedbackListener.onFeedback(text);
            }
            dismiss();
        }
    }

    public static class Builder {

        private final Context context;

        private boolean feedbackEnabled = false;
        private float starThreshold = 3f;
        private int buttonColorResId = 0;
        private int textColorResId = 0;
        private String body;

        private FeedbackListener feedbackListener;
        private RatingListener ratingListener;
        private NegativeListener negativeListener;
        private DismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFeedbackEnabled(boolean feedbackEnabled) {
            this.feedbackEnabled = feedbackEnabled;
            return this;
        }

        /**
         * Ratings at or over this many stars clear the threshold.
         */
        public Builder setStarThreshold(float starThreshold) {
            this.starThreshold = starThreshold;
            return this;
        }

        /**
         * @param buttonColorResId A colour resource for the button texts
         */
        public Builder setButtonColor(int buttonColorResId) {
            this.buttonColorResId = buttonColorResId;
            return this;
        }

        /**
         * @param textColorResId A colour resource for the body text
         */
        public Builder setTextColor(int textColorResId) {
            this.textColorResId = textColorResId;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setFeedbackListener(FeedbackListener feedbackListener) {
            this.feedbackListener = feedbackListener;
            return this;
        }

        public Builder setRatingListener(RatingListener ratingListener) {
            this.ratingListener = ratingListener;
            return this;
        }

        public Builder setNegativeListener(NegativeListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }

        public interface FeedbackListener {
            void onFeedback(String feedback);
        }

        public interface RatingListener {
            void onRated(RatingDialog ratingDialog, float rating, boolean thresholdCleared);
        }

        public interface NegativeListener {
            void onNegative();
        }

        public interface DismissListener {
            void onDismiss();
        }
    }
}
