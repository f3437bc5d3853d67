/*
 * Wires an AddCustomResponseActivity to its inflated layout in one pass inside the constructor. It
 * looks up every required view under source, assigns the typed ones to the activity's fields, and
 * attaches listeners that forward checkbox changes and taps to the activity's handler methods.
 * Colors and strings are read from the context last. The per-day widgets are handled twice: once
 * as single click targets, and again gathered into seven-element arrays ordered Sunday to
 * Saturday. The same index therefore refers to the same day in every array.
 */
package elvetix.markymark.com.smsairesponder2.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import elvetix.markymark.com.smsairesponder2.R;

/**
 * Holds the target activity plus one reference per view that got a listener. The bound widget
 * fields themselves live on the activity, not here.
 */
public class AddCustomResponseActivity_ViewBinding implements Unbinder {
  private AddCustomResponseActivity target;

  /**
   * Keeps the checkbox the checked-change listener was attached to. Each field after it likewise
   * keeps one view that received a click listener.
   */
  private View specificDayCheckBoxView;
  private View replyActionButtonView;
  private View allContactsButtonView;
  private View exactMatchInfoButtonView;
  private View patternMatchInfoButtonView;
  private View specificTimesInfoButtonView;
  /**
   * Seven start-time views, Sunday to Saturday. The same views are looked up again below for the
   * startTimeButtons array.
   */
  private View fromTimeSundayButtonView;
  private View fromTimeMondayButtonView;
  private View fromTimeTuesdayButtonView;
  private View fromTimeWednesdayButtonView;
  private View fromTimeThursdayButtonView;
  private View fromTimeFridayButtonView;
  private View fromTimeSaturdayButtonView;
  /**
   * Seven end-time views, Sunday to Saturday. They are looked up again for endTimeButtons.
   */
  private View untilTimeSundayButtonView;
  private View untilTimeMondayButtonView;
  private View untilTimeTuesdayButtonView;
  private View untilTimeWednesdayButtonView;
  private View untilTimeThursdayButtonView;
  private View untilTimeFridayButtonView;
  private View untilTimeSaturdayButtonView;
  /**
   * Seven reset views, Sunday to Saturday. They are looked up again for resetButtons.
   */
  private View resetSundayButtonView;
  private View resetMondayButtonView;
  private View resetTuesdayButtonView;
  private View resetWednesdayButtonView;
  private View resetThursdayButtonView;
  private View resetFridayButtonView;
  private View resetSaturdayButtonView;

  /**
   * Every id used below must exist in source. A missing id, or a view of the wrong class, makes
   * the Utils lookup throw an error naming the field or method in the description string, so the
   * layout and this binding must change together.
   */
  public AddCustomResponseActivity_ViewBinding(AddCustomResponseActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups find the view by id and cast it to the requested class in one step.
    target.receiveMessageEt = Utils.findRequiredViewAsType(source, R.id.receive_message_et, "field 'receiveMessageEt'", EditText.class);
    target.replyMessageEt = Utils.findRequiredViewAsType(source, R.id.reply_message_et, "field 'replyMessageEt'", EditText.class);
    target.exactMatch = Utils.findRequiredViewAsType(source, R.id.exact_match, "field 'exactMatch'", AppCompatRadioButton.class);
    target.patternMatch = Utils.findRequiredViewAsType(source, R.id.pattern_match, "field 'patternMatch'", AppCompatRadioButton.class);
    // This view is both a field and a listener source, so it is fetched untyped first and cast
    // separately. The description names both uses so the error text covers each.
    view = Utils.findRequiredView(source, R.id.specific_day_checkbox, "field 'specificDayCheckBox' and method 'onSpecificDayCheckChanged'");
    target.specificDayCheckBox = Utils.castView(view, R.id.specific_day_checkbox, "field 'specificDayCheckBox'", AppCompatCheckBox.class);
    specificDayCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Forwards the button and its new checked state unchanged. Unlike the click handlers
        // below, checked changes are not debounced.
        target.onSpecificDayCheckChanged(p0, p1);
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    // Bound as a plain View, so no cast is needed.
    target.timeBackground = Utils.findRequiredView(source, R.id.time_background, "field 'timeBackground'");
    // Ids bound only to a method: the activity gets no field for this view, and only this binding
    // keeps a reference.
    view = Utils.findRequiredView(source, R.id.reply_action_button, "method 'onClickAddReplyAction'");
    replyActionButtonView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such listeners.
    // It drops further clicks on any debounced view until a posted re-enable step runs on the main
    // thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view p0 is dropped.
        target.onClickAddReplyAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_button, "method 'onClickAllContactsPattern'");
    allContactsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAllContactsPattern();
      }
    });
    // Each of the three info views maps to its own no-argument handler.
    view = Utils.findRequiredView(source, R.id.exact_match_info, "method 'onClickExactMatchInfo'");
    exactMatchInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExactMatchInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.pattern_match_info, "method 'onClickPatternMatchInfo'");
    patternMatchInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPatternMatchInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.specific_times_info, "method 'onClickSpecificTimesInfo'");
    specificTimesInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpecificTimesInfo();
      }
    });
    // All seven from-time views call the same onClickStartTime and pass the clicked view. One
    // handler serves every day, so it needs the view to know which button was tapped.
    view = Utils.findRequiredView(source, R.id.from_time_sunday, "method 'onClickStartTime'");
    fromTimeSundayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.from_time_monday, "method 'onClickStartTime'");
    fromTimeMondayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.from_time_tuesday, "method 'onClickStartTime'");
    fromTimeTuesdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.from_time_wednesday, "method 'onClickStartTime'");
    fromTimeWednesdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.from_time_thursday, "method 'onClickStartTime'");
    fromTimeThursdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.from_time_friday, "method 'onClickStartTime'");
    fromTimeFridayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartTime(p0);
      }
    });
    // The order of these listener registrations has no effect. Only the argument order of the
    // arrays built further down fixes which index means which day.
    view = Utils.findRequiredView(source, R.id.from_time_saturday, "method 'onClickStartTime'");
    fromTimeSaturdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartTime(p0);
      }
    });
    // The until-time group mirrors the from-time group: all seven days go to onClickEndTime with
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.until_time_sunday, "method 'onClickEndTime'");
    untilTimeSundayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.until_time_monday, "method 'onClickEndTime'");
    untilTimeMondayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.until_time_tuesday, "method 'onClickEndTime'");
    untilTimeTuesdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.until_time_wednesday, "method 'onClickEndTime'");
    untilTimeWednesdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.until_time_thursday, "method 'onClickEndTime'");
    untilTimeThursdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.until_time_friday, "method 'onClickEndTime'");
    untilTimeFridayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.until_time_saturday, "method 'onClickEndTime'");
    untilTimeSaturdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTime(p0);
      }
    });
    // Reset views are ImageViews, not Buttons, yet they still take a debounced click listener.
    // Each passes itself to onClickReset.
    view = Utils.findRequiredView(source, R.id.reset_sunday, "method 'onClickReset'");
    resetSundayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_monday, "method 'onClickReset'");
    resetMondayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tuesday, "method 'onClickReset'");
    resetTuesdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_wednesday, "method 'onClickReset'");
    resetWednesdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_thursday, "method 'onClickReset'");
    resetThursdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_friday, "method 'onClickReset'");
    resetFridayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_saturday, "method 'onClickReset'");
    resetSaturdayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset(p0);
      }
    });
    // Utils.listOf collects the views in argument order, so index 0 is Sunday and index 6 is
    // Saturday. For example, dayLabels[3] is the label bound from R.id.wednesday.
    target.dayLabels = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sunday, "field 'dayLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.monday, "field 'dayLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tuesday, "field 'dayLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.wednesday, "field 'dayLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.thursday, "field 'dayLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.friday, "field 'dayLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.saturday, "field 'dayLabels'", TextView.class));
    // These views were already fetched above for their listeners. Looking them up again types them
    // as Button for the array, and startTimeButtons[i] pairs with dayLabels[i].
    target.startTimeButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.from_time_sunday, "field 'startTimeButtons'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.from_time_monday, "field 'startTimeButtons'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.from_time_tuesday, "field 'startTimeButtons'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.from_time_wednesday, "field 'startTimeButtons'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.from_time_thursday, "field 'startTimeButtons'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.from_time_friday, "field 'startTimeButtons'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.from_time_saturday, "field 'startTimeButtons'", Button.class));
    // Separators follow the same Sunday-first order, so separatorLabels[i] sits between
    // startTimeButtons[i] and endTimeButtons[i] by index.
    target.separatorLabels = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.separator_sunday, "field 'separatorLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.separator_monday, "field 'separatorLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.separator_tuesday, "field 'separatorLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.separator_wednesday, "field 'separatorLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.separator_thursday, "field 'separatorLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.separator_friday, "field 'separatorLabels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.separator_saturday, "field 'separatorLabels'", TextView.class));
    // Same views as the until-time listeners, retyped as Button. endTimeButtons[6] is Saturday's,
    // matching untilTimeSaturdayButtonView.
    target.endTimeButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.until_time_sunday, "field 'endTimeButtons'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.until_time_monday, "field 'endTimeButtons'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.until_time_tuesday, "field 'endTimeButtons'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.until_time_wednesday, "field 'endTimeButtons'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.until_time_thursday, "field 'endTimeButtons'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.until_time_friday, "field 'endTimeButtons'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.until_time_saturday, "field 'endTimeButtons'", Button.class));
    // Cast to ImageView to match the array element type. startTimeButtons[i], endTimeButtons[i]
    // and resetButtons[i] all refer to the same day.
    target.resetButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.reset_sunday, "field 'resetButtons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.reset_monday, "field 'resetButtons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.reset_tuesday, "field 'resetButtons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.reset_wednesday, "field 'resetButtons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.reset_thursday, "field 'resetButtons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.reset_friday, "field 'resetButtons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.reset_saturday, "field 'resetButtons'", ImageView.class));

    // Resource values are read last, from the context of the inflated source view.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the color resource against this context on every API level.
    // The activity receives the two results as ready color ints.
    target.highlightColor = ContextCompat.getColor(context, R.color.colorAccent);
    target.defaultColor = ContextCompat.getColor(context, R.color.grey);
    // The two labels are fetched once here, so the activity holds them as plain strings.
    target.start = res.getString(R.string.start);
    target.end = res.getString(R.string.end);
  }

  @Override
  public void unbind() {
    AddCustomResponseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.receiveMessageEt = null;
    target.replyMessageEt = null;
    target.exactMatch = null;
    target.patternMatch = null;
    target.specificDayCheckBox = null;
    target.adView = null;
    target.timeBackground = null;
    target.dayLabels = null;
    target.startTimeButtons = null;
    target.separatorLabels = null;
    target.endTimeButtons = null;
    target.resetButtons = null;

    ((CompoundButton) specificDayCheckBoxView).setOnCheckedChangeListener(null);
    specificDayCheckBoxView = null;
    replyActionButtonView.setOnClickListener(null);
    replyActionButtonView = null;
    allContactsButtonView.setOnClickListener(null);
    allContactsButtonView = null;
    exactMatchInfoButtonView.setOnClickListener(null);
    exactMatchInfoButtonView = null;
    patternMatchInfoButtonView.setOnClickListener(null);
    patternMatchInfoButtonView = null;
    specificTimesInfoButtonView.setOnClickListener(null);
    specificTimesInfoButtonView = null;
    fromTimeSundayButtonView.setOnClickListener(null);
    fromTimeSundayButtonView = null;
    fromTimeMondayButtonView.setOnClickListener(null);
    fromTimeMondayButtonView = null;
    fromTimeTuesdayButtonView.setOnClickListener(null);
    fromTimeTuesdayButtonView = null;
    fromTimeWednesdayButtonView.setOnClickListener(null);
    fromTimeWednesdayButtonView = null;
    fromTimeThursdayButtonView.setOnClickListener(null);
    fromTimeThursdayButtonView = null;
    fromTimeFridayButtonView.setOnClickListener(null);
    fromTimeFridayButtonView = null;
    fromTimeSaturdayButtonView.setOnClickListener(null);
    fromTimeSaturdayButtonView = null;
    untilTimeSundayButtonView.setOnClickListener(null);
    untilTimeSundayButtonView = null;
    untilTimeMondayButtonView.setOnClickListener(null);
    untilTimeMondayButtonView = null;
    untilTimeTuesdayButtonView.setOnClickListener(null);
    untilTimeTuesdayButtonView = null;
    untilTimeWednesdayButtonView.setOnClickListener(null);
    untilTimeWednesdayButtonView = null;
    untilTimeThursdayButtonView.setOnClickListener(null);
    untilTimeThursdayButtonView = null;
    untilTimeFridayButtonView.setOnClickListener(null);
    untilTimeFridayButtonView = null;
    untilTimeSaturdayButtonView.setOnClickListener(null);
    untilTimeSaturdayButtonView = null;
    resetSundayButtonView.setOnClickListener(null);
    resetSundayButtonView = null;
    resetMondayButtonView.setOnClickListener(null);
    resetMondayButtonView = null;
    resetTuesdayButtonView.setOnClickListener(null);
    resetTuesdayButtonView = null;
    resetWednesdayButtonView.setOnClickListener(null);
    resetWednesdayButtonView = null;
    resetThursdayButtonView.setOnClickListener(null);
    resetThursdayButtonView = null;
    resetFridayButtonView.setOnClickListener(null);
    resetFridayButtonView = null;
    resetSaturdayButtonView.setOnClickListener(null);
    resetSaturdayButtonView = null;
  }
}
