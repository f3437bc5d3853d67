// Stand-in for discreteseekbar's DiscreteSeekBar (the library is not served): a seek bar of whole values
// from 0 to 100, drawn as a track, a progress line (scrubber) and a MorphDrawable thumb that grows into a
// drop while dragged, with a ripple from CompatUtils. No custom XML attributes.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.adw.library.widgets.discreteseekbar.compat.CompatUtils;
import org.adw.library.widgets.discreteseekbar.drawable.MorphDrawable;

public class DiscreteSeekBar extends View {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private static final int DEFAULT_TRACK_COLOR = 0xff9e9e9e;
    private static final int DEFAULT_COLOR = 0xff009688;
    private static final int RIPPLE_COLOR = 0x40808080;

    /**
     * The range is fixed at 0 to 100 here, whereas the library's DiscreteSeekBar lets setMin and
     * setMax, or its own XML attributes, change it; any value given is clamped into this fixed
     * range.
     */
    private static final int MIN = 0;
    private static final int MAX = 100;
    private int progress = 0;
    private boolean tracking = false;
    private OnProgressChangeListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scrubberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final MorphDrawable thumb;
    private final Drawable ripple;
    /** Side of the thumb's square: the size of the drop it grows into. */
    private final int thumbSize;
    /** Diameter of the resting thumb. */
    private final int thumbBaseSize;

    /**
     * attrs only reaches View in this stub: the library's seek bar reads its own attributes from
     * it (range, starting value, track, progress, ripple and indicator colours), which are ignored
     * here, so colours can be changed only through the setters.
     */
    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbSize = (int) (32 * density);
        thumbBaseSize = (int) (12 * density);
        trackPaint.setStrokeWidth(2 * density);
        trackPaint.setColor(DEFAULT_TRACK_COLOR);
        scrubberPaint.setStrokeWidth(4 * density);
        scrubberPaint.setColor(DEFAULT_COLOR);

        thumb = new MorphDrawable(ColorStateList.valueOf(DEFAULT_COLOR), thumbBaseSize);
        thumb.setBounds(0, 0, thumbSize, thumbSize);
        thumb.setCallback(this);
        ripple = CompatUtils.createRippleDrawable(ColorStateList.valueOf(RIPPLE_COLOR));
        ripple.setCallback(this);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int value, boolean fromUser) {
        value = Math.max(MIN, Math.min(MAX, value));
        if (value == progress) {
            return;
        }
        progress = value;
        updateRippleBounds();
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, value, fromUser);
        }
    }

    public void setTrackColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    public void setScrubberColor(int color) {
        scrubberPaint.setColor(color);
        invalidate();
    }

    /** thumbColor at rest, indicatorColor once grown into the drop while dragged. */
    public void setThumbColor(int thumbColor, int indicatorColor) {
        thumb.setColors(indicatorColor, thumbColor);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                thumb.animateToUnchecked();
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgress(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    setProgress(valueAt(event.getX()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    setPressed(false);
                    thumb.animateToChecked();
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** The value under x, from MIN at the track's left end to MAX at its right end. */
    private int valueAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - trackLeft()) / width));
        return MIN + Math.round(fraction * (MAX - MIN));
    }

    private int trackLeft() {
        return getPaddingLeft() + thumbSize / 2;
    }

    private int trackRight() {
        return getWidth() - getPaddingRight() - thumbSize / 2;
    }

    private int trackY() {
        return getPaddingTop() + thumbSize - thumbBaseSize / 2;
    }

    private float thumbX() {
        float fraction = (float) (progress - MIN) / (MAX - MIN);
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + getPaddingBottom() + thumbSize * 3 / 2;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateRippleBounds();
    }

    private void updateRippleBounds() {
        int x = (int) thumbX();
        int y = trackY();
        int radius = thumbSize / 2;
        ripple.setBounds(x - radius, y - radius, x + radius, y + radius);
        CompatUtils.setDrawableInset(ripple, x - radius, y - radius, x + radius, y + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = thumbX();
        int y = trackY();
        canvas.drawLine(trackLeft(), y, trackRight(), y, trackPaint);
        canvas.drawLine(trackLeft(), y, x, y, scrubberPaint);
        ripple.draw(canvas);
        // the resting circle is centred on the track; the drop grows up from there
        int save = canvas.save();
        canvas.translate(x - thumbSize / 2f, y + thumbBaseSize / 2f - thumbSize);
        thumb.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] state = getDrawableState();
        thumb.setState(state);
        ripple.setState(state);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == thumb || who == ripple || super.verifyDrawable(who);
    }
}
