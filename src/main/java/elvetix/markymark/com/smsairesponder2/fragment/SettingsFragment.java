/*
 * Shows the app's settings screen, which copies stored preferences into switches, two radio groups
 * and a reply-delay slider, and writes user changes back through PrefsHelper while sending
 * analytics events. ButterKnife binds the views in onCreateView and setupViews prepares the
 * version text, slider listener and ad banners. Each onResume resets the hidden-menu tap counter,
 * registers a broadcast receiver and calls refreshSettings, and onPause unregisters that receiver.
 * The change handlers compare the new state with the stored value before writing, so the
 * setChecked calls made during a refresh cause no duplicate writes or events. The radio groups are
 * kept exclusive by hand, and tapping the logo enough times reveals a debug-logging switch.
 */
package elvetix.markymark.com.smsairesponder2.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.gms.ads.AdView;
import com.inrista.loggliest.Loggly;

import java.util.List;
import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import timber.log.Timber;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.activity.ContactFaqActivity;
import elvetix.markymark.com.smsairesponder2.activity.CustomResponsesListActivity;
import elvetix.markymark.com.smsairesponder2.listener.ValueCallback;
import elvetix.markymark.com.smsairesponder2.helpers.AdHelper;
import elvetix.markymark.com.smsairesponder2.helpers.NotificationHelper;
import elvetix.markymark.com.smsairesponder2.helpers.PermissionList;
import elvetix.markymark.com.smsairesponder2.util.AppUpdater;
import elvetix.markymark.com.smsairesponder2.util.Dialogs;
import elvetix.markymark.com.smsairesponder2.util.EventTracker;
import elvetix.markymark.com.smsairesponder2.util.PermissionUtils;
import elvetix.markymark.com.smsairesponder2.util.PersonalityType;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import elvetix.markymark.com.smsairesponder2.util.ScreenUtils;
import elvetix.markymark.com.smsairesponder2.widget.InputDialog;

/**
 * Also acts as the progress listener of the delay slider, so slider moves reach onProgressChanged
 * directly.
 */
public class SettingsFragment extends Fragment implements DiscreteSeekBar.OnProgressChangeListener {

    //region Views
    @BindView(R.id.ad_view) AdView adView;

    @BindView(R.id.ad_view1) AdView adView1;

    /**
     * Order matters: refreshSettings indexes this list by PersonalityType ordinal, so the ids must
     * stay in the same order as the enum constants.
     */
    @BindViews({R.id.rb_clever_bot, R.id.rb_pandorabots, R.id.rb_mark_bot, R.id.rb_custom}) List<AppCompatRadioButton> personalityButtons;

    /**
     * Order must match modeIndex, which maps "everyone", "only_selected" and
     * "everyone_except_selected" to positions 0, 1 and 2.
     */
    @BindViews({R.id.rb_everyone, R.id.rb_only_selected, R.id.rb_everyone_except_selected}) List<AppCompatRadioButton> modeButtons;

    @BindView(R.id.edit_custom_rules) TextView editCustomRulesButton;

    @BindView(R.id.edit_rules_icon) ImageView editRulesIcon;

    @BindView(R.id.auto_reply_switch) SwitchCompat autoReplySwitch;

    @BindView(R.id.use_slang_switch) SwitchCompat useSlangSwitch;

    @BindView(R.id.detect_driving_switch) SwitchCompat detectDrivingSwitch;

    @BindView(R.id.use_signature_switch) SwitchCompat useSignatureSwitch;

    @BindView(R.id.delay_slider) DiscreteSeekBar seekBar;

    @BindView(R.id.message_delay) TextView delaySliderHeader;

    @BindView(R.id.message_delay_hint) TextView messageDelayHint;

    @BindView(R.id.advanced_debugging_switch) SwitchCompat debugSwitch;

    @BindView(R.id.version) TextView version;

    @BindView(R.id.advanced_debugging) TextView debugMenuText;

    @BindView(R.id.separator_10) View seperator;

    @BindView(R.id.background5) View background5;

    @BindView(R.id.random_delay_switch) SwitchCompat randomDelaySwitch;

    /**
     * The colors bound here are applied by setDelayEnabled to grey out the delay slider and its
     * labels, or to restore them.
     */
    @BindColor(R.color.colorAccent38) int colorAccent38;

    @BindColor(R.color.colorAccent) int colorAccent;

    @BindColor(R.color.text_primary) int colorTextPrimary;

    @BindColor(R.color.text_hint) int colorHint;

    @BindColor(R.color.disabled_grey) int colorDisabled;

    /**
     * Two heights that setDelayEnabled does not use; setDebugMenuVisible switches the misc
     * settings background between them as the debug rows appear or disappear.
     */
    @BindDimen(R.dimen.misc_settings_bg_height_default) int bgHeightDefault;

    @BindDimen(R.dimen.misc_settings_bg_height_expanded) int bgHeightExpanded;

    //endregion

    //region Private Member Variables

    private int debugTapCount;
    //endregion

    //region Overridden Methods

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding wires up the annotated fields and the OnClick, OnLongClick and OnCheckedChanged
        // handlers below, so no view may be used before this call.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override public void onResume() {
        super.onResume();
        // The hidden-menu tap count starts over on each return to the screen, so the 20 logo taps
        // must all happen within one visit.
        debugTapCount = 0;
        // Registered here and removed in onPause, so the switch is only updated from outside while
        // the fragment is resumed; the action string must match the one checked in
        // autoReplyReceiver.
        getContext().registerReceiver(autoReplyReceiver, new IntentFilter("ControlCenterReceiver.auto_reply_disabled"));
        // Reloads every widget from preferences, which picks up changes made by other screens
        // while this one was hidden.
        refreshSettings();
    }

    @Override public void onPause() {
        getContext().unregisterReceiver(autoReplyReceiver);
        super.onPause();
    }

    /**
     * Discrete seek bar implementations
     */
    @Override public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    /**
     * Saves every progress change, including programmatic ones from setProgress in
     * refreshSettings, because fromUser is not checked.
     */
    @Override public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

        PrefsHelper.setSmsDelay(value, getContext());

        messageDelayHint.setText(delayLabel(value));
    }

    private String delayLabel(int value) {
        // A delay of 0 shows the instant-reply text; any other value is put into the seconds
        // format, for example 5 gives the reply_after_seconds string filled with 5.
        return value == 0 ? getString(R.string.reply_instantly) : getString(R.string.reply_after_seconds, value);
    }

    @Override public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }

    //endregion

    private void setupViews() {
        String versionText = getString(R.string.version);
        // The version number shown is a fixed string inside the format, not one read from the
        // package.
        version.setText(String.format(Locale.US, "%s %s", versionText, "4.0.6"));
        seekBar.setOnProgressChangeListener(this);
        AdHelper.loadBanner(adView, getContext());
        // The second banner is loaded through a separate helper call with a 500 delay argument, so
        // the two ads do not load at the same moment.
        AdHelper.loadBannerWithDelay(adView1, 500, getContext());
    }

    /**
     * Every setChecked below can fire the matching OnCheckedChanged handler; those handlers return
     * early or skip writing when the stored value already equals the new state.
     */
    private void refreshSettings() {

        // this will make the advanced debugging menu visible if the user is currently in it
        // (so if the user exits the app and gets back in while the menu is currently visible, leave it visible)
        if (PrefsHelper.isAdvancedDebuggingMenuVisible(getActivity())) {
            setDebugMenuVisible(true);
        }

        // auto reply switch
        boolean isEnabled = PrefsHelper.isServiceEnabled(getContext());
        autoReplySwitch.setChecked(isEnabled);
        // Skips the toggle animation so restored values appear at once instead of animating each
        // time the screen resumes.
        autoReplySwitch.jumpDrawablesToCurrentState();

        // bot type radio buttons
        PersonalityType personalityType = PrefsHelper.getPersonality(getContext());

        // Uses the enum ordinal as a list index, so the radio button order in personalityButtons
        // carries the mapping.
        AppCompatRadioButton personalityButton = personalityButtons.get(personalityType.ordinal());
        personalityButton.setChecked(true);
        personalityButton.jumpDrawablesToCurrentState();

        // active mode radio buttons
        String enabledMode = PrefsHelper.getEnabled(getContext(), "only_selected");
        AppCompatRadioButton modeButton = modeButtons.get(modeIndex(enabledMode));
        modeButton.setChecked(true);
        modeButton.jumpDrawablesToCurrentState();

        // use slang switch
        boolean useSlang = PrefsHelper.isUseSlang(getContext());
        useSlangSwitch.setChecked(useSlang);
        useSlangSwitch.jumpDrawablesToCurrentState();



        // detect driving
        boolean detectDriving = PrefsHelper.isDetectDriving(getContext());
        detectDrivingSwitch.setChecked(detectDriving);
        detectDrivingSwitch.jumpDrawablesToCurrentState();

        // use signature
        boolean useSignature = PrefsHelper.isUseSignature(getContext());
        useSignatureSwitch.setChecked(useSignature);
        useSignatureSwitch.jumpDrawablesToCurrentState();

        // message delay interval
        int smsDelay = PrefsHelper.getSmsDelay(getContext());
        // setProgress calls onProgressChanged, which saves the same delay again and updates the
        // hint.
        seekBar.setProgress(smsDelay);
        messageDelayHint.setText(delayLabel(smsDelay));

        // Tracks the current delay on every resume, not only when the user changes it.
        EventTracker.trackSettingsSmsDelay(smsDelay);

        // random delay switch
        boolean useRandomDelay = PrefsHelper.isUseRandomSmsDelay(getContext());
        randomDelaySwitch.setChecked(useRandomDelay);
        randomDelaySwitch.jumpDrawablesToCurrentState();
        // Only disables the slider here; re-enabling it is left to the random-delay switch handler
        // when that switch changes.
        if (useRandomDelay) {
            setDelayEnabled(false, seekBar);
        }

        // advanced logging mode switch
        boolean isDebugEnabled = PrefsHelper.isLogglyEnabled(getContext());
        debugSwitch.setChecked(isDebugEnabled);
        debugSwitch.jumpDrawablesToCurrentState();

    }

    private void setDebugMenuVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        seperator.setVisibility(visibility);
        debugMenuText.setVisibility(visibility);
        // Changing the height in the layout params resizes the background that sits behind the
        // debug rows.
        debugSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);

        //resize the background 5 size to be bigger to accommodate
        background5.getLayoutParams().height = visible ? bgHeightExpanded : bgHeightDefault;
    }

    /**
     * Disabling the slider also greys out its header and hint so the whole delay row looks
     * inactive while random delay is on.
     */
    private void setDelayEnabled(boolean enabled, DiscreteSeekBar seekBar) {
        seekBar.setEnabled(enabled);
        if (enabled) {
            seekBar.setTrackColor(colorAccent38);
            seekBar.setScrubberColor(colorAccent);
            seekBar.setThumbColor(colorAccent,colorAccent);
            delaySliderHeader.setTextColor(colorTextPrimary);
            messageDelayHint.setTextColor(colorHint);
        } else {
            seekBar.setTrackColor(colorDisabled);
            seekBar.setScrubberColor(colorDisabled);
            seekBar.setThumbColor(colorDisabled,colorDisabled);
            delaySliderHeader.setTextColor(colorDisabled);
            messageDelayHint.setTextColor(colorDisabled);
        }
    }

    //region Click events
    //region Switches
    @OnCheckedChanged(R.id.random_delay_switch) void onRandomDelaySwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // The slider state is updated on every change, while the preference write and event below
        // happen only when the stored value differs.
        setDelayEnabled(!isChecked, seekBar);

        if (PrefsHelper.isUseRandomSmsDelay(getContext()) != isChecked) {
            EventTracker.trackSettingsRandomDelay(isChecked);
            PrefsHelper.setUseRandomSmsDelay(isChecked, getContext());
        }
    }

    @OnCheckedChanged(R.id.use_slang_switch) void onUseSlangSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (PrefsHelper.isUseSlang(getContext()) != isChecked) {
            PrefsHelper.setUseSlang(isChecked, getContext());
            EventTracker.trackSettingsSlang(isChecked);
        }
    }

    /**
     * Long press opens an editor for the message used when driving is detected; returning true
     * consumes the long press so no click is delivered for it.
     */
    @OnLongClick(R.id.detect_driving_switch) boolean onDetectDrivingLongPress() {

        FragmentActivity activity = getActivity();
        // The dialog needs an Activity, so with no attached activity the long press is reported as
        // unhandled.
        if (activity == null) {
            return false;
        }

        EventTracker.trackSettingsCustomDrivingMessage();

        // The dialog starts with the current stored message and limits input to 140 characters.
        new InputDialog(activity).withTitle(getString(R.string.type_a_message)).withInput(PrefsHelper.getDetectDrivingMessage(getContext())).withMaxLength(140)
                .withCallback(new ValueCallback<String>() {
                    @Override public void onValue(String value) {
                        // Empty input keeps the previous message rather than saving a blank one.
                        if (TextUtils.isEmpty(value)) {
                            return;
                        }
                        PrefsHelper.setDetectDrivingMessage(value, getContext());
                    }
                }).show();

        // A 400 ms vibration confirms that the long press was recognised.
        ScreenUtils.vibrate(400L, getContext());
        return true;
    }

    @OnCheckedChanged(R.id.detect_driving_switch) void onDetectDrivingSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (PrefsHelper.isDetectDriving(getContext()) != isChecked) {
            PrefsHelper.setDetectDriving(isChecked, getContext());
            EventTracker.trackSettingsShareDrivingStatus(isChecked);
        }
    }

    /**
     * Same long-press pattern as the driving message, but for the signature text, with a
     * 20-character limit.
     */
    @OnLongClick(R.id.use_signature_switch) boolean onUseSignatureLongPress() {

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }

        EventTracker.trackSettingsCustomSignature();

        new InputDialog(activity).withTitle(getString(R.string.type_signature)).withInput(PrefsHelper.getSignatureText(getContext())).withMaxLength(20)
                .withCallback(new ValueCallback<String>() {
                    @Override public void onValue(String value) {
                        // An empty signature is ignored, so the stored one stays in place.
                        if (TextUtils.isEmpty(value)) {
                            return;
                        }
                        PrefsHelper.setSignatureText(value, getContext());
                    }
                }).show();

        ScreenUtils.vibrate(400L, getContext());
        return true;
    }

    @OnCheckedChanged(R.id.use_signature_switch) void onUseSignatureSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (PrefsHelper.isUseSignature(getContext()) != isChecked) {
            PrefsHelper.setUseSignature(isChecked, getContext());
            EventTracker.trackSettingsUseSignature(isChecked);
        }
    }

    @OnCheckedChanged(R.id.auto_reply_switch) void onAutoReplySwitchChanged(CompoundButton buttonView, boolean isChecked) {

        // this prevents an endless loop of click events each switch toggle
        if (PrefsHelper.isServiceEnabled(getContext()) == isChecked) {
            return;
        }

        // Turning on without the required permissions flips the switch back off; hasPermissions
        // has already shown the permission dialog.
        if (isChecked && !hasPermissions()) {
            buttonView.setChecked(false);
        } else {
            if (isChecked) {
                // Enabling the service shows an ongoing notification and disabling cancels it, so
                // the notification follows the stored enabled flag.
                NotificationHelper.showStopNotification(getActivity());
                PrefsHelper.setServiceEnabled(true, getContext());
                Timber.d("Service enabled");
            } else {
                NotificationHelper.cancelNotification(getActivity());
                PrefsHelper.setServiceEnabled(false, getContext());
                Timber.d("Service disabled");
            }
        }
    }

    private boolean hasPermissions() {
        // Shows the SMS permission dialog as a side effect when any required permission is
        // missing, then returns whether all were granted.
        String[] requiredPermissions = PermissionList.getRequiredPermissions();
        boolean permissionGranted = PermissionUtils.hasPermissions(getActivity(), requiredPermissions);
        if (!permissionGranted) {
            Dialogs.showSmsPermissionDialog(getActivity());
        }
        return permissionGranted;
    }

    /**
     * Goes through onAutoReplySwitchChanged like a user toggle, so the permission check and
     * notification still apply.
     */
    public void enableAutoReplySwitch() {
        autoReplySwitch.setChecked(true);
    }
    //endregion

    //region Radio Buttons
    @OnCheckedChanged({R.id.rb_clever_bot, R.id.rb_pandorabots, R.id.rb_mark_bot, R.id.rb_custom}) void onPersonalityChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other buttons fires this handler for each of them with isChecked false;
        // the checked button's own comparison and write below run after those calls return, so its
        // personality is the one left stored.
        checkExclusively(buttonView.getId(), isChecked, personalityButtons);

        PersonalityType type = PrefsHelper.getPersonality(getContext());

        // A null stored personality counts as different, so the first selection is always saved.
        if (type == null || type != personalityForId(buttonView.getId())) {
            type = personalityForId(buttonView.getId());
            PrefsHelper.setPersonality(type, getContext());
            // personalityForId falls back to CLEVERBOT for an unknown id, so type is never null
            // here.
            EventTracker.trackSettingsPersonality(type.name());
            Timber.d("Personality updated to " + type.name());
        }
    }

    @OnCheckedChanged({R.id.rb_everyone, R.id.rb_only_selected, R.id.rb_everyone_except_selected}) void onModeChanged(CompoundButton buttonView, boolean isChecked) {
        // Same manual exclusivity as the personality group; null is passed as the default so a
        // missing stored mode counts as a change.
        checkExclusively(buttonView.getId(), isChecked, modeButtons);

        String enabledMode = PrefsHelper.getEnabled(getContext(), null);
        if (enabledMode == null || !enabledMode.equals(modeForId(buttonView.getId()))) {
            enabledMode = modeForId(buttonView.getId());
            PrefsHelper.setEnabled(enabledMode, getContext());
            EventTracker.trackSettingsMode(enabledMode);
            Timber.d("Mode changed to " + enabledMode);
        }

    }

    @OnCheckedChanged(R.id.advanced_debugging_switch) void onDebuggingMenuOptionChanged(CompoundButton buttonView, boolean isChecked) {

        // Only reacts to real changes, so restoring the switch state in refreshSettings does not
        // show the warning or flush logs.
        if (PrefsHelper.isLogglyEnabled(getContext()) != isChecked) {

            if (isChecked) {
                if (!PrefsHelper.isLogglyEnabled(getContext())) {
                    // Switching detailed logging on shows a warning dialog; the flag is still
                    // saved below without waiting for it.
                    Dialogs.showDebugWarningDialog(getActivity());
                }
            } else {
                // Switching off also hides the debug rows and clears their visible flag, so the
                // logo must be tapped 20 times again to bring them back.
                setDebugMenuVisible(false);
                PrefsHelper.setAdvancedDebuggingMenuVisible(false, getActivity());
                flushLogs();
            }

            PrefsHelper.setLogglyEnabled(isChecked, getContext());
            EventTracker.trackLogglyEnabled(isChecked);
        }
    }

    /**
     * Does nothing when a button is unchecked; when one is checked, every button in the list is
     * set, unchecking all but the matching id.
     */
    private void checkExclusively(int id, boolean isChecked, List<AppCompatRadioButton> buttons) {
        if (isChecked) {
            for (int i = 0; i < buttons.size(); i++) {
                AppCompatRadioButton button = buttons.get(i);
                button.setChecked(button.getId() == id);
            }

            // Selecting custom rules shakes the edit button and its icon to point the user at
            // where the rules are edited.
            if (id == R.id.rb_custom && isChecked) {
                editCustomRulesButton.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
                editRulesIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
            }

        }
    }
    //endregion

    //region Buttons
    @OnClick(R.id.edit_custom_rules) void onClickEditCustomRules() {
        Intent intent = new Intent(getContext(), CustomResponsesListActivity.class);
        startActivity(intent);
    }

    /**
     * Turning the switch off here runs onAutoReplySwitchChanged, which cancels the notification
     * and clears the flag unless the stored flag is already false, in which case it returns early.
     */
    private BroadcastReceiver autoReplyReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if ("ControlCenterReceiver.auto_reply_disabled".equals(intent.getAction())) {
                autoReplySwitch.setChecked(false);
            }
        }
    };

    @OnClick(R.id.share_app) void onClickShareApp() {
        // Shares a text built from the app name and a share link through the platform share flow.
        AppUpdater.shareText(getString(R.string.share_app_text, getString(R.string.app_name), "https://applink.example/share"), getActivity());
        EventTracker.trackShareAppClicked();
    }

    @OnClick(R.id.contact_faqs) void onClickContactFaqs() {
        Intent intent = new Intent(getContext(), ContactFaqActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.logo) void onClickRobotHiddenDebugMenu() {

        // Once the debug rows are visible, extra logo taps are ignored and the count stays where
        // it is.
        if (PrefsHelper.isAdvancedDebuggingMenuVisible(getActivity())) {
            return;
        }

        debugTapCount++;

        // give em a heads up that they are close
        if (debugTapCount == 15) {
            Toast.makeText(getActivity(), R.string.almost_there, Toast.LENGTH_SHORT).show();
        }

        // At 20 taps the menu is shown, its visible flag is saved so refreshSettings restores it
        // on later visits, and the count is reset.
        if (debugTapCount >= 20) {

            PrefsHelper.setAdvancedDebuggingMenuVisible(true, getActivity());
            setDebugMenuVisible(true);
            debugTapCount = 0;
        }
    }
    //endregion

    //endregion

    //region Private Helper Methods
    private PersonalityType personalityForId(int id) {
        // Maps a radio id to its personality; an id outside the group falls back to CLEVERBOT.
        if (id == R.id.rb_clever_bot) {
            return PersonalityType.CLEVERBOT;
        } else if (id == R.id.rb_pandorabots) {
            return PersonalityType.PANDORABOTS;
        } else if (id == R.id.rb_mark_bot) {
            return PersonalityType.MARK_BOT;
        } else if (id == R.id.rb_custom) {
            return PersonalityType.CUSTOM_RULES;
        } else {
            return PersonalityType.CLEVERBOT;
        }
    }

    /**
     * Maps a radio id to the stored mode string; unknown ids fall back to "only_selected", the
     * same default that modeIndex uses.
     */
    private String modeForId(int id) {

        if (id == R.id.rb_everyone) {
            return "everyone";
        } else if (id == R.id.rb_only_selected) {
            return "only_selected";
        } else if (id == R.id.rb_everyone_except_selected) {
            return "everyone_except_selected";
        } else {
            return "only_selected";
        }

    }

    /**
     * The inverse of modeForId, giving a position in modeButtons; any unrecognised or null string
     * gives 1, the "only_selected" button.
     */
    private int modeIndex(String mode) {
        if ("everyone".equals(mode)) {
            return 0;
        } else if ("only_selected".equals(mode)) {
            return 1;
        } else if ("everyone_except_selected".equals(mode)) {
            return 2;
        } else {
            return 1;
        }
    }

    private void flushLogs() {
        // The forced upload runs on a new thread so the network work stays off the UI thread; any
        // exception is only logged.
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    Loggly.forceUpload();
                } catch (Exception error) {
                    Timber.e(error);
                }
            }
        }).start();
    }
    //endregion
}
