/*
 * Lets the user create or edit an automatic SMS reply rule and returns it to the calling screen as
 * JSON. On creation, the views are bound, every day's window is cleared to NOT_SET, and then any
 * rule passed in for editing is loaded into the fields and the per-day time arrays. The time
 * buttons, reset buttons and rule loading all write to the same four seven-slot arrays, indexed 0
 * for Sunday to 6 for Saturday. Saving validates the text and the time windows, builds or updates
 * a ResponseRule, and finishes with RESULT_OK and the rule under the same extra keys that loading
 * reads.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.ResponseMatchType;
import elvetix.markymark.com.smsairesponder2.answer_replace_dialog.model.AnswerReplacement;
import elvetix.markymark.com.smsairesponder2.answer_replace_dialog.view.AnswerReplacementDialog;
import elvetix.markymark.com.smsairesponder2.listener.ValueCallback;
import elvetix.markymark.com.smsairesponder2.model.ResponseRule;
import elvetix.markymark.com.smsairesponder2.helpers.AdHelper;
import elvetix.markymark.com.smsairesponder2.util.AppUtils;
import elvetix.markymark.com.smsairesponder2.util.Dialogs;
import elvetix.markymark.com.smsairesponder2.util.GsonProvider;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import elvetix.markymark.com.smsairesponder2.util.ScreenUtils;

public class AddCustomResponseActivity extends AppCompatActivity {

    //region View Fields

    @BindView(R.id.receive_message_et)
    EditText receiveMessageEt;

    @BindView(R.id.reply_message_et)
    EditText replyMessageEt;

    @BindView(R.id.exact_match)
    AppCompatRadioButton exactMatch;

    @BindView(R.id.pattern_match)
    AppCompatRadioButton patternMatch;

    @BindViews({R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday,
            R.id.thursday, R.id.friday, R.id.saturday})
    List<TextView> dayLabels;

    @BindViews({R.id.separator_sunday, R.id.separator_monday, R.id.separator_tuesday,
            R.id.separator_wednesday, R.id.separator_thursday, R.id.separator_friday,
            R.id.separator_saturday})
    List<TextView> separatorLabels;

    @BindViews({R.id.from_time_sunday, R.id.from_time_monday, R.id.from_time_tuesday,
            R.id.from_time_wednesday, R.id.from_time_thursday, R.id.from_time_friday,
            R.id.from_time_saturday})
    List<Button> startTimeButtons;

    @BindViews({R.id.until_time_sunday, R.id.until_time_monday, R.id.until_time_tuesday,
            R.id.until_time_wednesday, R.id.until_time_thursday, R.id.until_time_friday,
            R.id.until_time_saturday})
    List<Button> endTimeButtons;
    
    @BindViews({R.id.reset_sunday, R.id.reset_monday, R.id.reset_tuesday,
            R.id.reset_wednesday, R.id.reset_thursday, R.id.reset_friday,
            R.id.reset_saturday})
    List<ImageView> resetButtons;

    @BindView(R.id.specific_day_checkbox)
    AppCompatCheckBox specificDayCheckBox;

    @BindView(R.id.time_background)
    View timeBackground;

    @BindColor(R.color.colorAccent)
    int highlightColor;

    @BindColor(R.color.grey)
    int defaultColor;

    @BindString(R.string.start)
    String start;


    @BindString(R.string.end)
    String end;

    @BindView(R.id.ad_view)
    AdView adView;

    //endregion View Fields

    private final int NOT_SET = -1;

    /**
     * Indexed by getDayIndex: 0 is Sunday and 6 is Saturday, the same order as the bound view
     * lists. Each slot holds a 0-23 hour or NOT_SET.
     */
    private int[] startHours = new int[7];
    private int[] startMinutes = new int[7];
    private int[] endHours = new int[7];
    private int[] endMinutes = new int[7];

    /**
     * True only when the launching intent asked to edit an existing rule. saveRule then updates
     * currentRule instead of creating a rule and keeps its existing name.
     */
    private boolean editing;
    private ResponseRule currentRule;

    //region Lifecycle Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before any view access. resetTimes must run before loadEditingRule, so
        // that days the loaded rule leaves unset, and every day of a new rule, hold NOT_SET.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_custom_response);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AdHelper.loadBanner(adView, getApplicationContext());
        resetTimes();
        loadEditingRule();
    }

    //endregion Lifecycle methods

    private void loadEditingRule() {
        Intent intent = getIntent();
        // The rule JSON is read only when the intent has an "editing" extra set to true. Otherwise
        // the screen starts empty as a new rule.
        if (intent != null && intent.hasExtra("editing")) {
            String ruleAsJson = intent.getStringExtra("new_response_rule");
            editing = intent.getBooleanExtra("editing", false);
            if (editing) {
                if (ruleAsJson != null) {
                    currentRule = GsonProvider.getGson().fromJson(ruleAsJson, ResponseRule.class);
                    receiveMessageEt.setText(currentRule.trigger);
                    replyMessageEt.setText(currentRule.response);
                    // Every match type other than PATTERN_MATCHING selects the exact-match button.
                    if (currentRule.matchType == ResponseMatchType.PATTERN_MATCHING) {
                        patternMatch.setChecked(true);
                    } else {
                        exactMatch.setChecked(true);
                    }
                    applyRuleTimes(currentRule);
                }
            }
        }
    }

    /**
     * Copies the rule's per-day times into the arrays and writes a formatted time onto each button
     * whose hour and minute are both non-negative. A negative value leaves that button showing its
     * layout text.
     */
    private void applyRuleTimes(ResponseRule rule) {
        if (rule != null) {
            boolean anySpecificDays = false;
            for (int i = 0; i < rule.startTimes.length; i++) {
                int startHour = rule.startTimes[i];
                int startMinute = rule.startMinutes[i];
                int endHour = rule.endTimes[i];
                int endMinute = rule.endMinutes[i];

                if (startHour >= 0 && startMinute >= 0) {
                    startTimeButtons.get(i).setText(formatTime(startHour, startMinute));
                    anySpecificDays = true;
                }

                if (endHour >= 0 && endMinute >= 0) {
                    endTimeButtons.get(i).setText(formatTime(endHour, endMinute));
                    anySpecificDays = true;
                }

                // Copied even when negative, so a NOT_SET day in the rule stays NOT_SET here and
                // passes validation as an unused day.
                startHours[i] = startHour;
                startMinutes[i] = startMinute;

                endHours[i] = endHour;
                endMinutes[i] = endMinute;

                updateDayLabelColor(i);
            }
            // If the box was unchecked, checking it fires onSpecificDayCheckChanged, which shows
            // the time rows. A rule with no set times leaves them hidden.
            if (anySpecificDays) {
                specificDayCheckBox.setChecked(true);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            // If saving fails validation, the activity stays open. The result still comes from the
            // superclass, so the save item is not reported as handled here.
            if (id == R.id.save_action) {
                saveRule();
            }
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    //region Click methods

    @OnClick(R.id.reply_action_button)
    void onClickAddReplyAction() {
        // Inserts the chosen replacement text at the cursor, or over the selected range, in the
        // reply field.
        final AnswerReplacementDialog dialog = new AnswerReplacementDialog(this);
        dialog.setOnItemClickListener(new ValueCallback<AnswerReplacement>() {
            @Override
            public void onValue(AnswerReplacement answer) {
                dialog.dismiss();
                if (answer != null) {
                    // A selection index of -1 (no selection) is clamped to 0, and min/max handles
                    // a backwards selection. Example: selection 7..3 with a four-character
                    // replacement replaces characters 3..7 and puts the cursor at 7.
                    int start = Math.max(replyMessageEt.getSelectionStart(), 0);
                    int end = Math.max(replyMessageEt.getSelectionEnd(), 0);
                    replyMessageEt.getText().replace(Math.min(start, end), Math.max(start, end),
                            answer.replacement, 0, answer.replacement.length());
                    replyMessageEt.setSelection(Math.min(start, end) + answer.replacement.length());
                }
            }
        }).show();
    }

    @OnClick(R.id.all_button)
    void onClickAllContactsPattern() {
        // "*" with pattern matching is the reply-to-all rule. Setting the selection to 1 puts the
        // cursor after the star.
        receiveMessageEt.setText("*");
        patternMatch.setChecked(true);
        receiveMessageEt.setSelection(1);
        // The explanation is shown once. The preference flag is set right after, so later taps
        // skip it.
        if (!PrefsHelper.isDisplayedReplyAllMessage(this)) {
            Dialogs.showAlertDialog(this, R.string.reply_all_body, R.string.reply_all);
            PrefsHelper.setDisplayedReplyAllMessage(true, this);
        }
    }

    @OnClick(R.id.exact_match_info)
    void onClickExactMatchInfo() {
        Dialogs.showAlertDialog(this, R.string.exact_match_info, R.string.exact_match);
    }

    @OnClick(R.id.pattern_match_info)
    void onClickPatternMatchInfo() {
        Dialogs.showAlertDialog(this, R.string.pattern_match_info, R.string.pattern_matching);
    }

    @OnClick(R.id.specific_times_info)
    void onClickSpecificTimesInfo() {
        Dialogs.showAlertDialog(this, R.string.time_window_info, R.string.specific_times);
    }

    /**
     * Converts a 24-hour hour and minute into 12-hour text. Examples: (0, 30) gives "12:30 am",
     * (12, 0) gives "12:00 pm", and (13, 5) gives "1:05 pm", because minutes under 10 get a
     * leading "0".
     */
    private String formatTime(int selectedHour, int selectedMinute) {
        String am_pm = (selectedHour >= 12) ? "pm" : "am";

        if (selectedHour == 0) {
            selectedHour = 12;
        } else if (selectedHour > 12) {
            selectedHour -= 12;
        }

        String zeroMinute = selectedMinute < 10 ? "0" : "";

        return String.format(Locale.US, "%d:%s%d %s", selectedHour, zeroMinute, selectedMinute, am_pm);
    }

    @OnClick({R.id.from_time_sunday, R.id.from_time_monday, R.id.from_time_tuesday,
            R.id.from_time_wednesday, R.id.from_time_thursday, R.id.from_time_friday,
            R.id.from_time_saturday})
    void onClickStartTime(View view) {
        final int dayIndex = getDayIndex(view.getId());
        TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // The picker reports the hour in 0-23 form even in 12-hour mode, so the arrays
                // always store 24-hour values.
                startHours[dayIndex] = selectedHour;
                startMinutes[dayIndex] = selectedMinute;
                startTimeButtons.get(dayIndex).setText(formatTime(selectedHour, selectedMinute));
                updateDayLabelColor(dayIndex);
            }
        };
        // An unset day (-1) opens the picker at 12:00 am. The false argument selects the
        // 12-hour picker, matching formatTime.
        TimePickerDialog dialog = new TimePickerDialog(this, listener,
                Math.max(startHours[dayIndex], 0), Math.max(startMinutes[dayIndex], 0), false);
        dialog.show();
    }

    @OnClick({R.id.until_time_sunday, R.id.until_time_monday, R.id.until_time_tuesday,
            R.id.until_time_wednesday, R.id.until_time_thursday, R.id.until_time_friday,
            R.id.until_time_saturday})
    void onClickEndTime(View view) {
        final int dayIndex = getDayIndex(view.getId());
        TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                endHours[dayIndex] = selectedHour;
                endMinutes[dayIndex] = selectedMinute;
                endTimeButtons.get(dayIndex).setText(formatTime(selectedHour, selectedMinute));
                updateDayLabelColor(dayIndex);
            }
        };
        // As with the start picker, an unset end time opens at 12:00 am in the 12-hour picker.
        TimePickerDialog dialog = new TimePickerDialog(this, listener,
                Math.max(endHours[dayIndex], 0), Math.max(endMinutes[dayIndex], 0), false);
        dialog.show();
    }

    /**
     * Only the hours are checked. A day is highlighted once both its start and its end have been
     * picked, because each picker sets the hour and minute together.
     */
    private void updateDayLabelColor(int dayIndex) {
        if (startHours[dayIndex] >= 0 && endHours[dayIndex] >= 0) {
            dayLabels.get(dayIndex).setTextColor(highlightColor);
        } else {
            dayLabels.get(dayIndex).setTextColor(defaultColor);
        }
    }

    /**
     * Maps any start, end or reset button to its day slot: 0 is Sunday and 6 is Saturday. Ids
     * outside these groups give -1.
     */
    private int getDayIndex(int id) {
        int dayIndex;
        switch (id) {
            case R.id.from_time_sunday:
            case R.id.until_time_sunday:
            case R.id.reset_sunday:
                dayIndex = 0;
                break;
            case R.id.from_time_monday:
            case R.id.until_time_monday:
            case R.id.reset_monday:
                dayIndex = 1;
                break;
            case R.id.from_time_tuesday:
            case R.id.until_time_tuesday:
            case R.id.reset_tuesday:
                dayIndex = 2;
                break;
            case R.id.from_time_wednesday:
            case R.id.until_time_wednesday:
            case R.id.reset_wednesday:
                dayIndex = 3;
                break;
            case R.id.from_time_thursday:
            case R.id.until_time_thursday:
            case R.id.reset_thursday:
                dayIndex = 4;
                break;
            case R.id.from_time_friday:
            case R.id.until_time_friday:
            case R.id.reset_friday:
                dayIndex = 5;
                break;
            case R.id.from_time_saturday:
            case R.id.until_time_saturday:
            case R.id.reset_saturday:
                dayIndex = 6;
                break;
            default:
                dayIndex = -1;
        }
        return dayIndex;
    }

    @OnClick({R.id.reset_sunday, R.id.reset_monday, R.id.reset_tuesday,
            R.id.reset_wednesday, R.id.reset_thursday, R.id.reset_friday,
            R.id.reset_saturday})
    void onClickReset(View view) {
        int dayIndex = getDayIndex(view.getId());
        // Putting all four values back to NOT_SET makes findInvalidDayIndex skip the day. The
        // buttons go back to the plain start/end labels.
        endMinutes[dayIndex] = startMinutes[dayIndex] = endHours[dayIndex] = startHours[dayIndex] = NOT_SET;
        startTimeButtons.get(dayIndex).setText(start);
        endTimeButtons.get(dayIndex).setText(end);
        updateDayLabelColor(dayIndex);
    }

    @OnCheckedChanged(R.id.specific_day_checkbox)
    void onSpecificDayCheckChanged(CompoundButton button, boolean isChecked) {
        // The animation runs only when the box becomes checked. Unchecking just hides the rows,
        // and the time arrays keep their values.
        setTimeRowsExpanded(isChecked);
        if (isChecked) {
            ScreenUtils.animateCheckBox(specificDayCheckBox);
        }
    }

    //endregion Click methods

    void saveRule() {
        if (validateInput()) {
            String pattern = receiveMessageEt.getText().toString();
            String output = replyMessageEt.getText().toString();

            // Only the reply length is logged, not its text.
            Timber.d("About to save rule with pattern = " + pattern + ", output length = " + output.length());

            ResponseMatchType selectedMatchType = getSelectedMatchType();
            Timber.d("selectedMatchType = " + selectedMatchType.name());

            ResponseRule rule;
            if (editing) {
                rule = currentRule;
                // Edits the object parsed from the incoming JSON in place, and that object is then
                // serialized back.
                rule.update(pattern, output, selectedMatchType);
            } else {
                rule = new ResponseRule(pattern, output, selectedMatchType);
            }

            // When the box is checked, all seven days' arrays are attached to the rule, including
            // NOT_SET days. When it is unchecked, any schedule is cleared even if times were
            // picked.
            if (specificDayCheckBox.isChecked()) {
                rule = rule.setSchedules(startHours, endHours, startMinutes, endMinutes);
            } else {
                rule.resetSchedules();
            }

            if (!editing) {
                // New rules get a random UUID as their name. Edited rules keep whatever name they
                // had.
                rule.setName(AppUtils.randomUuid());
            }

            String ruleAsJson = GsonProvider.getGson().toJson(rule);

            Intent intent = new Intent();
            // Uses the same "new_response_rule" and "editing" keys that loadEditingRule reads, so
            // the caller can tell an update from an addition.
            intent.putExtra("new_response_rule", ruleAsJson);
            intent.putExtra("editing", editing);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * Checks in this order and reports only the first failure: empty trigger, empty reply, then a
     * bad time window. Text made only of whitespace counts as empty.
     */
    private boolean validateInput() {
        boolean validated = false;
        if (TextUtils.isEmpty(receiveMessageEt.getText().toString().trim())) {
            Dialogs.showMessageDialog(this, getString(R.string.empty_string_msg));
            receiveMessageEt.requestFocus();
        } else if (TextUtils.isEmpty(replyMessageEt.getText().toString().trim())) {
            Dialogs.showMessageDialog(this, getString(R.string.empty_string_msg));
            replyMessageEt.requestFocus();
        } else {
            int dayInvalidForInput = findInvalidDayIndex();
            if (dayInvalidForInput != -1) {
                // The day index picks from the full_day_names string array, so that array must
                // list Sunday first to match the slot order.
                Dialogs.showMessageDialog(this, getString(R.string.incorrect_time_window, getDayName(dayInvalidForInput)));
            } else {
                validated = true;
            }
        }
        return validated;
    }

    private String getDayName(int dayIndex) {
        String[] days = getResources().getStringArray(R.array.full_day_names);
        return days[dayIndex];
    }

    // Returns the first day whose time window is incomplete, empty or ends before it starts, or -1.
    private int findInvalidDayIndex() {

        for (int i = 0; i < startHours.length; i++) {
            int startHour = startHours[i];
            int startMinute = startMinutes[i];
            int endHour = endHours[i];
            int endMinute = endMinutes[i];
            // A day with all four values NOT_SET is treated as unused and is valid.
            if (startHour == NOT_SET && startMinute == NOT_SET && endHour == NOT_SET && endMinute == NOT_SET) {
                continue;
            } if (startHour == NOT_SET || startMinute == NOT_SET || endHour == NOT_SET || endMinute == NOT_SET) {
                return i;
            } else if (startHour == endHour && startMinute == endMinute) {
                return i;
            } else {
                // Both calendars take today's date and differ only in the hour and minute set
                // here, so the comparison is by time of day. A window cannot cross midnight: 22:00
                // to 06:00 is rejected, while 09:00 to 17:30 passes.
                Calendar startTime = Calendar.getInstance();
                Calendar endTime = Calendar.getInstance();
                startTime.set(Calendar.HOUR_OF_DAY, startHour);
                startTime.set(Calendar.MINUTE, startMinute);
                endTime.set(Calendar.HOUR_OF_DAY, endHour);
                endTime.set(Calendar.MINUTE, endMinute);
                if (startTime.after(endTime)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private ResponseMatchType getSelectedMatchType() {
        // Pattern matching only when its radio button is checked. Any other state, including
        // neither button checked, gives EXACT_MATCH.
        return patternMatch.isChecked()
                ? ResponseMatchType.PATTERN_MATCHING : ResponseMatchType.EXACT_MATCH;
    }

    /**
     * Shows or hides every day row and switches the background block between its expanded and
     * default heights.
     */
    private void setTimeRowsExpanded(boolean expanded) {
        List<View> timeViews = getTimeViews();
        for (int i = 0, size = timeViews.size(); i < size; i++) {
            timeViews.get(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }

        int backgroundHeightRes = expanded
                ? R.dimen.time_background_expanded_height
                : R.dimen.time_background_default_height;

        int backgroundHeight = getResources().getDimensionPixelSize(backgroundHeightRes);
        timeBackground.getLayoutParams().height = backgroundHeight;
    }

    /**
     * Gathers the five per-day view groups into one list so that visibility can be set in a single
     * loop. The capacity is the sum of the list sizes, 35 with seven days.
     */
    private List<View> getTimeViews() {
        int capacity = dayLabels.size() + startTimeButtons.size()
                + separatorLabels.size() + endTimeButtons.size() + resetButtons.size();
        List<View> views = new ArrayList<>(capacity);
        views.addAll(dayLabels);
        views.addAll(startTimeButtons);
        views.addAll(separatorLabels);
        views.addAll(endTimeButtons);
        views.addAll(resetButtons);
        return views;
    }

    /**
     * Marks every day as unused. With all four values NOT_SET, a day passes validation and keeps
     * its default label colour.
     */
    private void resetTimes() {
        for (int i = 0; i < startHours.length; i++) {
            endMinutes[i] = endHours[i] = startMinutes[i] = startHours[i] = NOT_SET;
        }
    }
}
