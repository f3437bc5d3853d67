/*
 * Stores a delay setting as a float fraction and edits it in a dialog holding a SeekBar whose
 * range is 0 to NUMBER_OF_VALUES. setValue converts the fraction to an integer progress, persists
 * the float and notifies listeners when progress changes. While the dialog is open, moving the bar
 * updates progress and the message text. The dismiss button, or a positive close, turns progress
 * back into a fraction and saves it. The summary can come from an optional entries array indexed
 * by progress.
 */
package elvetix.markymark.com.smsairesponder2.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import elvetix.markymark.com.smsairesponder2.AppStyles;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.util.EventTracker;

/**
 * Simple {@link DialogPreference} implementation that presents the user with a {@link SeekBar}
 */
@SuppressWarnings("WeakerAccess")
public class SliderPreference extends DialogPreference implements View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

  /**
   * Fallback used by onSetInitialValue when a persisted value is restored but none has been
   * stored; 1f maps to the top progress, 61.
   */
  protected float defaultValue = 1f;
  /**
   * Current seek position, from 0 to NUMBER_OF_VALUES; it feeds both the summary and the value
   * saved when the dialog closes.
   */
  protected int progress;

  protected final static int NUMBER_OF_VALUES = 61;

  private SeekBar seekBar;
  private TextView messageView;

  protected CharSequence[] entries;

  public SliderPreference(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SliderPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    readAttributes(context, attrs);
  }

  /**
   * Reads index 0 of the SliderPreference styleable as an array of summary texts. If that read
   * throws, the exception is dropped and entries stay unset.
   */
  private void readAttributes(Context context, AttributeSet attrs) {
    //Set actual layout
    setDialogLayoutResource(R.layout.slider_preference_dialog);

    TypedArray a = context.obtainStyledAttributes(attrs,
        AppStyles.SliderPreferenceStyles.SliderPreference);

    try {
      setEntries(a.getTextArray(0));
    } catch (Exception e) {
    }

    a.recycle();
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    // When the XML default has no float, NUMBER_OF_VALUES is returned, and setValue caps any value
    // of 1 or more at progress 61.
    return a.getFloat(index, NUMBER_OF_VALUES);
  }

  @Override
  protected void onSetInitialValue(boolean restoreValue, Object defaultValueObject) {
    float value;
    if (restoreValue) {
      value = getPersistedFloat(defaultValue);
    } else {
      // The boxed Float from onGetDefaultValue is unboxed here.
      value = (float) defaultValueObject;
    }

    setValue(value);
  }

  @Override
  public CharSequence getSummary() {
    CharSequence summary;
    if (entries != null && entries.length > 0) {
      // Progress is scaled to the entries and capped at the last index. With three entries,
      // progress 0 gives index 0, progress 30 gives 90 / 61 = 1 and progress 61 gives min(3, 2) = 2.
      int index = Math.min(progress * entries.length / NUMBER_OF_VALUES,
          entries.length - 1);
      summary = entries[index];
    } else {
      summary = super.getSummary();
    }
    return summary;
  }

  public void setEntries(CharSequence[] entries) {
    this.entries = entries;
  }

  @Override
  public void setSummary(CharSequence summary) {
    super.setSummary(summary);
    //If you overwrite your summary its can't be multiple, right?
    entries = null;
  }

  public void setValue(float value) {
    if (shouldPersist()) {
      persistFloat(value);
    }

    // For example, 0.5f gives 30.5, truncated to progress 30, and 2f gives 122, capped at 61.
    // notifyChanged runs only when progress actually differs, but the float is persisted on every
    // call.
    int newProgress = (int) Math.min(value * NUMBER_OF_VALUES,
        NUMBER_OF_VALUES);
    if (newProgress != progress) {
      progress = newProgress;
      notifyChanged();
    }
  }

  @Override
  protected View onCreateDialogView() {
    View view = super.onCreateDialogView();

    view.findViewById(R.id.dismiss_button).setOnClickListener(this);

    messageView = (TextView) view.findViewById(R.id.message);

    seekBar = (SeekBar) view.findViewById(R.id.slider_preference_seekbar);
    seekBar.setMax(NUMBER_OF_VALUES);
    seekBar.setProgress(progress);
    updateMessage(progress);

    seekBar.setOnSeekBarChangeListener(this);

    return view;
  }

  /**
   * Saves only on a positive result that the change listener accepts; the listener receives the
   * integer progress, not the fraction.
   */
  @Override protected void onDialogClosed(boolean positiveResult) {
    if (positiveResult && callChangeListener(progress)) {
      setValue(progress / (float) NUMBER_OF_VALUES);
    }

    super.onDialogClosed(positiveResult);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.dismiss_button && getDialog() != null) {
      // progress / 61 gives the stored fraction; for example, progress 61 becomes 1.0, which
      // setValue maps back to 61.
      setValue(progress / (float) NUMBER_OF_VALUES);

      getDialog().dismiss();
      EventTracker.trackSettingsSmsDelay(progress);
    }
  }

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Also runs for programmatic changes, including setProgress in onCreateDialogView, so progress
    // always follows the bar.
    this.progress = progress;
    updateMessage(progress);
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {}
  @Override public void onStopTrackingTouch(SeekBar seekBar) {}

  private void updateMessage(int progress) {
    // messageView stays null until the dialog view is created, so calls made before then do
    // nothing.
    if (messageView != null) {
      // The top position shows the random_0_14_interval text; every other position shows its
      // number followed by the seconds string.
      if (progress == NUMBER_OF_VALUES) {
        messageView.setText(R.string.random_0_14_interval);
      } else {
        messageView.setText(progress + " " + getContext().getString(R.string.seconds));
      }
    }
  }
}
