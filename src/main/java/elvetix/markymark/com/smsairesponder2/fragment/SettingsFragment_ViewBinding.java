/*
 * Connects SettingsFragment to its inflated layout. The constructor looks up every required view
 * by id, stores typed references in the fragment's fields, and attaches listeners that forward
 * clicks, long presses and checked-state changes to the fragment's handler methods. It then
 * resolves colors and dimensions from the view's Context. Views that carry listeners are also kept
 * in this object's own fields so that unbind can detach those listeners later. The constructor
 * needs an already inflated layout, and unbind may be called only once; after it the fragment
 * holds no bound view references and no bound view calls back into it.
 */
package elvetix.markymark.com.smsairesponder2.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import elvetix.markymark.com.smsairesponder2.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value marks the binding as already cleared.
   */
  private SettingsFragment target;

  /**
   * Each view* field keeps the one view that received a listener, so unbind can remove it later;
   * views bound only as fields, such as the seek bar or the ad views, have no entry here.
   */
  private View viewEditCustomRules;

  private View viewDebugSwitch;

  private View viewUseSlangSwitch;

  private View viewDetectDrivingSwitch;

  private View viewUseSignatureSwitch;

  private View viewRandomDelaySwitch;

  private View viewAutoReplySwitch;

  private View viewCleverBot;

  private View viewPandorabots;

  private View viewMarkBot;

  private View viewCustom;

  private View viewEveryone;

  private View viewOnlySelected;

  private View viewEveryoneExceptSelected;

  private View viewShareApp;

  private View viewContactFaqs;

  private View viewLogo;

  /**
   * source is the root of the fragment's inflated layout, and every id below must exist in it.
   * Each description string names the field or method that needed the view, so a missing or
   * wrongly typed view fails here at bind time rather than later as a null field.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // view is reused for each lookup. The same instance is cast into the fragment field and stored
    // in viewEditCustomRules, so the listener that unbind removes is on the same view the fragment
    // uses.
    view = Utils.findRequiredView(source, R.id.edit_custom_rules, "field 'editCustomRulesButton' and method 'onClickEditCustomRules'");
    target.editCustomRulesButton = Utils.castView(view, R.id.edit_custom_rules, "field 'editCustomRulesButton'", TextView.class);
    viewEditCustomRules = view;
    // The listener calls through the final constructor parameter target, not this.target, so
    // clearing the field in unbind does not stop it; only removing the listener does.
    // DebouncingOnClickListener collapses rapid repeated taps into one call of doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditCustomRules();
      }
    });
    target.editRulesIcon = Utils.findRequiredViewAsType(source, R.id.edit_rules_icon, "field 'editRulesIcon'", ImageView.class);
    target.seperator = Utils.findRequiredView(source, R.id.separator_10, "field 'seperator'");
    target.debugMenuText = Utils.findRequiredViewAsType(source, R.id.advanced_debugging, "field 'debugMenuText'", TextView.class);
    // castView checks that the found view is a SwitchCompat. The raw view is then cast to
    // CompoundButton, its superclass, to attach the checked-change listener, which passes both the
    // button and its new checked state.
    view = Utils.findRequiredView(source, R.id.advanced_debugging_switch, "field 'debugSwitch' and method 'onDebuggingMenuOptionChanged'");
    target.debugSwitch = Utils.castView(view, R.id.advanced_debugging_switch, "field 'debugSwitch'", SwitchCompat.class);
    viewDebugSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onDebuggingMenuOptionChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_slang_switch, "field 'useSlangSwitch' and method 'onUseSlangSwitchChanged'");
    target.useSlangSwitch = Utils.castView(view, R.id.use_slang_switch, "field 'useSlangSwitch'", SwitchCompat.class);
    viewUseSlangSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onUseSlangSwitchChanged(button, checked);
      }
    });
    // This switch gets two listeners: toggling goes to onDetectDrivingSwitchChanged, and a long
    // press goes to onDetectDrivingLongPress.
    view = Utils.findRequiredView(source, R.id.detect_driving_switch, "field 'detectDrivingSwitch', method 'onDetectDrivingSwitchChanged', and method 'onDetectDrivingLongPress'");
    target.detectDrivingSwitch = Utils.castView(view, R.id.detect_driving_switch, "field 'detectDrivingSwitch'", SwitchCompat.class);
    viewDetectDrivingSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onDetectDrivingSwitchChanged(button, checked);
      }
    });
    // The fragment's boolean is returned unchanged; true marks the long press as consumed, so
    // Android does not also treat it as a click.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onDetectDrivingLongPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.use_signature_switch, "field 'useSignatureSwitch', method 'onUseSignatureSwitchChanged', and method 'onUseSignatureLongPress'");
    target.useSignatureSwitch = Utils.castView(view, R.id.use_signature_switch, "field 'useSignatureSwitch'", SwitchCompat.class);
    viewUseSignatureSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onUseSignatureSwitchChanged(button, checked);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onUseSignatureLongPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.random_delay_switch, "field 'randomDelaySwitch' and method 'onRandomDelaySwitchChanged'");
    target.randomDelaySwitch = Utils.castView(view, R.id.random_delay_switch, "field 'randomDelaySwitch'", SwitchCompat.class);
    viewRandomDelaySwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onRandomDelaySwitchChanged(button, checked);
      }
    });
    // These views are only stored in fields; this binding gives them no listener, so they have no
    // entry in the view* fields.
    target.delaySliderHeader = Utils.findRequiredViewAsType(source, R.id.message_delay, "field 'delaySliderHeader'", TextView.class);
    target.messageDelayHint = Utils.findRequiredViewAsType(source, R.id.message_delay_hint, "field 'messageDelayHint'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.delay_slider, "field 'seekBar'", DiscreteSeekBar.class);
    target.background5 = Utils.findRequiredView(source, R.id.background5, "field 'background5'");
    view = Utils.findRequiredView(source, R.id.auto_reply_switch, "field 'autoReplySwitch' and method 'onAutoReplySwitchChanged'");
    target.autoReplySwitch = Utils.castView(view, R.id.auto_reply_switch, "field 'autoReplySwitch'", SwitchCompat.class);
    viewAutoReplySwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onAutoReplySwitchChanged(button, checked);
      }
    });
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.adView1 = Utils.findRequiredViewAsType(source, R.id.ad_view1, "field 'adView1'", AdView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    // The four personality radio buttons are bound here for their listener only. All four forward
    // to the same onPersonalityChanged, which can tell them apart by the button argument; it is
    // called whenever a button's checked state changes, whether it becomes checked or unchecked.
    view = Utils.findRequiredView(source, R.id.rb_clever_bot, "method 'onPersonalityChanged'");
    viewCleverBot = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onPersonalityChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pandorabots, "method 'onPersonalityChanged'");
    viewPandorabots = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onPersonalityChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_mark_bot, "method 'onPersonalityChanged'");
    viewMarkBot = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onPersonalityChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_custom, "method 'onPersonalityChanged'");
    viewCustom = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onPersonalityChanged(button, checked);
      }
    });
    // The three mode buttons follow the same pattern, and all of them forward to onModeChanged.
    view = Utils.findRequiredView(source, R.id.rb_everyone, "method 'onModeChanged'");
    viewEveryone = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onModeChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_only_selected, "method 'onModeChanged'");
    viewOnlySelected = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onModeChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_everyone_except_selected, "method 'onModeChanged'");
    viewEveryoneExceptSelected = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onModeChanged(button, checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_app, "method 'onClickShareApp'");
    viewShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_faqs, "method 'onClickContactFaqs'");
    viewContactFaqs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContactFaqs();
      }
    });
    // A tap on the logo goes to onClickRobotHiddenDebugMenu and is debounced like the other taps.
    view = Utils.findRequiredView(source, R.id.logo, "method 'onClickRobotHiddenDebugMenu'");
    viewLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRobotHiddenDebugMenu();
      }
    });
    // The radio buttons are looked up again, this time type-checked as AppCompatRadioButton, and
    // gathered into a list whose order is fixed by this call: rb_clever_bot is at index 0 and
    // rb_custom at index 3.
    target.personalityButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rb_clever_bot, "field 'personalityButtons'", AppCompatRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_pandorabots, "field 'personalityButtons'", AppCompatRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_mark_bot, "field 'personalityButtons'", AppCompatRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_custom, "field 'personalityButtons'", AppCompatRadioButton.class));
    // modeButtons likewise holds rb_everyone at index 0, rb_only_selected at index 1 and
    // rb_everyone_except_selected at index 2.
    target.modeButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rb_everyone, "field 'modeButtons'", AppCompatRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_only_selected, "field 'modeButtons'", AppCompatRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_everyone_except_selected, "field 'modeButtons'", AppCompatRadioButton.class));
    // Resources are resolved once, from the Context of the layout root, and stored in the fragment
    // as plain values.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns a packed ARGB int and chooses the right Resources call for
    // the running API level.
    target.colorDisabled = android.support.v4.content.ContextCompat.getColor(context, R.color.disabled_grey);
    target.colorAccent = android.support.v4.content.ContextCompat.getColor(context, R.color.colorAccent);
    target.colorAccent38 = android.support.v4.content.ContextCompat.getColor(context, R.color.colorAccent38);
    target.colorTextPrimary = android.support.v4.content.ContextCompat.getColor(context, R.color.text_primary);
    target.colorHint = android.support.v4.content.ContextCompat.getColor(context, R.color.text_hint);
    // getDimensionPixelSize converts the dimension to whole pixels for the device density,
    // rounding so that a nonzero size is at least one pixel.
    target.bgHeightDefault = res.getDimensionPixelSize(R.dimen.misc_settings_bg_height_default);
    target.bgHeightExpanded = res.getDimensionPixelSize(R.dimen.misc_settings_bg_height_expanded);
  }

  /**
   * Call this when the fragment's view goes away. Fragment fields are nulled first, then listeners
   * are removed from the stored views.
   */
  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the colors and pixel sizes set in the constructor are
    // primitives and stay in the fragment.
    target.editCustomRulesButton = null;
    target.editRulesIcon = null;
    target.seperator = null;
    target.debugMenuText = null;
    target.debugSwitch = null;
    target.useSlangSwitch = null;
    target.detectDrivingSwitch = null;
    target.useSignatureSwitch = null;
    target.randomDelaySwitch = null;
    target.delaySliderHeader = null;
    target.messageDelayHint = null;
    target.seekBar = null;
    target.background5 = null;
    target.autoReplySwitch = null;
    target.version = null;
    target.adView1 = null;
    target.adView = null;
    target.personalityButtons = null;
    target.modeButtons = null;

    // Each listener is removed because the anonymous listeners reach the fragment through the
    // captured target. Setting the stored view to null afterwards drops this object's own
    // reference to it.
    viewEditCustomRules.setOnClickListener(null);
    viewEditCustomRules = null;
    ((CompoundButton) viewDebugSwitch).setOnCheckedChangeListener(null);
    viewDebugSwitch = null;
    ((CompoundButton) viewUseSlangSwitch).setOnCheckedChangeListener(null);
    viewUseSlangSwitch = null;
    ((CompoundButton) viewDetectDrivingSwitch).setOnCheckedChangeListener(null);
    // The two switches that have a long-press handler need that listener removed as well as the
    // checked-change one.
    viewDetectDrivingSwitch.setOnLongClickListener(null);
    viewDetectDrivingSwitch = null;
    ((CompoundButton) viewUseSignatureSwitch).setOnCheckedChangeListener(null);
    viewUseSignatureSwitch.setOnLongClickListener(null);
    viewUseSignatureSwitch = null;
    ((CompoundButton) viewRandomDelaySwitch).setOnCheckedChangeListener(null);
    viewRandomDelaySwitch = null;
    ((CompoundButton) viewAutoReplySwitch).setOnCheckedChangeListener(null);
    viewAutoReplySwitch = null;
    ((CompoundButton) viewCleverBot).setOnCheckedChangeListener(null);
    viewCleverBot = null;
    ((CompoundButton) viewPandorabots).setOnCheckedChangeListener(null);
    viewPandorabots = null;
    ((CompoundButton) viewMarkBot).setOnCheckedChangeListener(null);
    viewMarkBot = null;
    ((CompoundButton) viewCustom).setOnCheckedChangeListener(null);
    viewCustom = null;
    ((CompoundButton) viewEveryone).setOnCheckedChangeListener(null);
    viewEveryone = null;
    ((CompoundButton) viewOnlySelected).setOnCheckedChangeListener(null);
    viewOnlySelected = null;
    ((CompoundButton) viewEveryoneExceptSelected).setOnCheckedChangeListener(null);
    viewEveryoneExceptSelected = null;
    viewShareApp.setOnClickListener(null);
    viewShareApp = null;
    viewContactFaqs.setOnClickListener(null);
    viewContactFaqs = null;
    viewLogo.setOnClickListener(null);
    viewLogo = null;
  }
}
