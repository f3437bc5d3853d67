/*
 * Shows one response rule as a card: a colored state bar, the trigger and response texts and, when
 * the rule has schedules, the short names of its scheduled days. setData copies a ResponseRule
 * into the bound views and keeps it. The two click handlers then pass that stored rule to the
 * listener supplied at construction. Day names come from a string array indexed in step with the
 * rule's start times.
 */
package elvetix.markymark.com.smsairesponder2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.listener.ReplyEventListener;
import elvetix.markymark.com.smsairesponder2.model.ResponseRule;

public class RuleView extends FrameLayout {

    @BindView(R.id.state_indicator)
    View stateIndicator;

    /**
     * Received sms trigger response.
     */
    @BindView(R.id.receive_command)
    TextView receiveCommand;

    @BindView(R.id.send_command)
    TextView sendCommand;

    @BindView(R.id.day_occurrence)
    TextView dayOccurrenceTv;

    @BindView(R.id.when_label)
    TextView whenLabel;

    @BindColor(R.color.disabled_grey)
    int colorDisabled;

    @BindColor(R.color.colorAccent)
    int colorAccent;

    //Data
    private ResponseRule rule;

    //Callback to caller
    private ReplyEventListener listener;

    public RuleView(Context context, ReplyEventListener listener) {
        this(context, (AttributeSet) null);
        // Set after the full constructor chain has inflated and bound the views; the AttributeSet
        // constructors leave it null, so clicks are ignored.
        this.listener = listener;
    }

    public RuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.rule_view, this);
        ButterKnife.bind(this);

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(ResponseRule rule) {
        if (rule == null) {
            return;
        }

        // Kept for the click handlers; until a non-null rule is set they pass null.
        this.rule = rule;

        // The state bar takes the accent color when the rule is enabled and grey otherwise.
        setStateIndicatorEnabled(rule.enabled);

        // A null trigger or response leaves the previous text in place.
        if (rule.trigger != null) {
            receiveCommand.setText(rule.trigger);
        }

        if (rule.response != null) {
            sendCommand.setText(rule.response);
        }

        if (rule.hasSchedules()) {
            dayOccurrenceTv.setText(formatDays(rule));
            dayOccurrenceTv.setVisibility(View.VISIBLE);
            whenLabel.setVisibility(View.VISIBLE);
        } else {
            // Without schedules both the day list and its label are taken out of the layout, not
            // just hidden.
            dayOccurrenceTv.setVisibility(View.GONE);
            whenLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the rule is null or has no schedules; setData calls it only after checking
     * hasSchedules.
     */
    private String formatDays(ResponseRule rule) {
        String occurrenceText = null;

        if (rule != null && rule.hasSchedules()) {
            final String[] dayNames = getResources().getStringArray(R.array.short_day_names);

            final StringBuilder sb = new StringBuilder();

            // Each index of startTimes is paired with the same index in dayNames, so that array
            // must be at least as long as startTimes. For example, startTimes {-1, 540, -1, 600}
            // yields dayNames[1] + ", " + dayNames[3].
            for (int i = 0; i < rule.startTimes.length; i++) {
                // -1 marks a day without a schedule
                if (rule.startTimes[i] != -1) {
                    // A separator goes before every name except the first.
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(dayNames[i]);
                }
            }

            occurrenceText = sb.toString();
        }

        return occurrenceText;
    }

    private void setStateIndicatorEnabled(final boolean enabled) {
        final int bgColor = enabled ? colorAccent : colorDisabled;
        stateIndicator.setBackgroundColor(bgColor);
    }

    /**
     * The edit button reports through onRuleEditClicked and the card body through onRuleClicked.
     */
    @OnClick(R.id.edit_button)
    void onClickEdit() {
        if (listener != null) {
            listener.onRuleEditClicked(rule);
        }
    }

    @OnClick(R.id.parent_container)
    void onClickCard() {
        if (listener != null) {
            listener.onRuleClicked(rule);
        }
    }
}
