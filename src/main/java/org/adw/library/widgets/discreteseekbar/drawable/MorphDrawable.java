/*
 * Fills a path whose shape and colour follow progress, from 0 to 1. At 0 it is a baseSize circle
 * resting near the bottom of the bounds in the default colour. At 1 it is as wide as the shorter
 * bounds side, at the top, with one sharp corner pointing down, in the pressed colour.
 * animateToChecked drives progress toward 0 and animateToUnchecked toward 1. Each schedules
 * frameUpdater, which moves progress along an accelerate-decelerate curve about every 16 ms,
 * rebuilds the path and invalidates. The listener is told when the target is reached. The path,
 * rect and matrix fields are reused by every rebuild, so frames allocate no new geometry objects.
 */
package org.adw.library.widgets.discreteseekbar.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class MorphDrawable extends ColorStateDrawable implements Animatable {

    /**
     * Colour shown at progress 1; blendColors weights it by progress.
     */
    private int pressedColor;
    private int defaultColor;
    /**
     * Diameter of the shape at progress 0.
     */
    private float baseSize;

    /**
     * Receives one callback per animateTo call: at the end of the animation, or at once if
     * progress is already at the target.
     */
    public interface MorphListener {
        void onChecked();

        void onUnchecked();
    }

    /**
     * Kept within 0 to 1 because it only ever moves from startProgress toward 0 or 1.
     */
    private float progress = 0.0f;
    /**
     * Chooses the target: true drives progress to 0, false drives it to 1.
     */
    private boolean checked = false;
    private boolean running = false;
    private long startTime;
    /**
     * Recomputed by each animateTo call from the remaining distance.
     */
    private int durationMs = 250;
    private float startProgress;
    /**
     * Gap kept above bounds.bottom when progress is 0.
     */
    private int inset;
    private MorphListener listener;

    Path path = new Path();
    RectF bounds = new RectF();
    Matrix matrix = new Matrix();

    /**
     * Each frame turns elapsed time into a fraction of durationMs and eases it. For example, 125
     * ms into 250 ms gives 0.5, which the accelerate-decelerate curve maps to 0.5.
     */
    private final Runnable frameUpdater = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            long elapsed = now - startTime;
            if (elapsed < durationMs) {
                float interpolation = interpolator.getInterpolation((float) elapsed / durationMs);
                // The next frame is scheduled before the progress update, so the chain continues
                // until elapsed reaches durationMs.
                scheduleSelf(frameUpdater, now + 16);
                updateProgress(interpolation);
            } else {
                unscheduleSelf(frameUpdater);
                running = false;
                // The last frame jumps to the exact target, so timing gaps never leave progress
                // short. The listener then fires once.
                updateProgress(1);
                notifyListener();
            }
        }
    };

    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * The pressed colour is the list's value for enabled plus pressed, falling back to its default
     * colour.
     */
    public MorphDrawable(ColorStateList colors, int baseSize) {
        super(colors);
        this.baseSize = baseSize;
        this.pressedColor = colors.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, colors.getDefaultColor());
        this.defaultColor = colors.getDefaultColor();
    }

    public void setInset(int inset) {
        this.inset = inset;
    }

    /**
     * Takes effect on the next draw; nothing here invalidates.
     */
    public void setColors(int pressedColor, int defaultColor) {
        this.pressedColor = pressedColor;
        this.defaultColor = defaultColor;
    }

    @Override
    void draw(Canvas canvas, Paint paint) {
        // The path stays empty until bounds are first set, and nothing is drawn until then.
        if (!path.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(blendColors(pressedColor, defaultColor, progress));
            canvas.drawPath(path, paint);
        }
    }

    public Path getPath() {
        return path;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Bounds changes rebuild the path at the current progress.
        updatePath(bounds);
    }

    private void updatePath(Rect bounds) {
        float progress = this.progress;
        Path path = this.path;
        RectF tmpBounds = this.bounds;
        Matrix tmpMatrix = this.matrix;
        path.reset();
        // Example: bounds 0,0,100,120 with baseSize 20 at progress 0.5 gives outerDiameter 100,
        // circleSize 60, radius 30 and apexRadius 15.
        final int outerDiameter = Math.min(bounds.width(), bounds.height());
        final float circleSize = baseSize + (outerDiameter - baseSize) * progress;
        final float radius = circleSize / 2;
        // Shrinks to 0 at progress 1, making the last corner in radiusSet, the bottom-left one,
        // sharp.
        final float apexRadius = radius * (1 - progress);
        //clockwise a corner at a time starting at top left
        final float[] radiusSet = new float[]{radius, radius, radius, radius, radius, radius, apexRadius, apexRadius};

        final float top = bounds.top;
        final float left = bounds.left;
        // The square starts at the top-left of the bounds; only the transforms below move it.
        tmpBounds.set(bounds.left, bounds.top, bounds.left + circleSize, bounds.top + circleSize);
        path.addRoundRect(tmpBounds, radiusSet, Path.Direction.CCW);
        tmpMatrix.reset();
        // Turning -45 degrees about the square's centre puts the bottom-left corner straight below
        // that centre.
        tmpMatrix.postRotate(-45, left + radius, top + radius);
        //translate left to center it, translate down to follow the progress
        tmpMatrix.postTranslate((bounds.width() - circleSize) / 2, 0);
        // At progress 0, with bounds.top 0, the shape's bottom sits inset above bounds.bottom. The
        // offset falls to 0 as progress reaches 1. In the example above with inset 0, it moves
        // down 0.5 × (120 − 60) = 30.
        tmpMatrix.postTranslate(0, (1 - progress) * (bounds.bottom - circleSize - inset));
        path.transform(tmpMatrix);
    }

    private void updateProgress(float interpolatedTime) {
        // Linear from startProgress toward the target by the eased fraction. For example, start
        // 0.4, target 1 and fraction 0.5 give 0.7.
        progress = startProgress + ((checked ? 0 : 1) - startProgress) * interpolatedTime;
        updatePath(getBounds());
        invalidateSelf();
    }

    /**
     * Intentionally empty; animations begin only through animateToChecked or animateToUnchecked.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
        unscheduleSelf(frameUpdater);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void animateToUnchecked() {
        // Cancels any animation in flight so two frame chains never run together.
        unscheduleSelf(frameUpdater);
        checked = false;
        // If progress is already 1 there is nothing to animate, and the listener is told at once.
        if (progress < 1) {
            // the closer we are to the final state, the shorter duration is used
            running = true;
            startProgress = progress;
            // Example: progress 0.6 leaves 0.4 to travel, so the duration is 100 ms.
            durationMs = (int) (250 * (1 - progress));
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(frameUpdater, startTime + 16);
        } else {
            notifyListener();
        }
    }

    public void animateToChecked() {
        checked = true;
        // Cancels any animation in flight before starting toward 0.
        unscheduleSelf(frameUpdater);
        if (progress > 0) {
            running = true;
            startProgress = progress;
            // Works out to 250 × progress, apart from int truncation. For example, progress 0.6
            // gives 250 − 100 = 150 ms.
            durationMs = 250 - (int) (250 * (1 - progress));
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(frameUpdater, startTime + 16);
        } else {
            notifyListener();
        }
    }

    public void setListener(MorphListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the state checked holds at that moment, not the direction of the finished animation.
     */
    private void notifyListener() {
        if (listener != null) {
            if (checked) {
                listener.onChecked();
            } else {
                listener.onUnchecked();
            }
        }
    }

    /**
     * Weighted average per ARGB channel: ratio 1 gives color1 and 0 gives color2. For example, red
     * 255 against 0 at 0.5 gives 127, truncated from 127.5.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float a = (Color.alpha(color1) * ratio) + (Color.alpha(color2) * inverseRatio);
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

}
