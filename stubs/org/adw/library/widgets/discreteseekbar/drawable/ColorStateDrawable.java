// Stand-in for discreteseekbar's drawable.ColorStateDrawable (the library is not served): a drawable whose
// paint takes the colour of its ColorStateList for the current state; subclasses draw with that paint.
package org.adw.library.widgets.discreteseekbar.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class ColorStateDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList colors;
    private int currentColor;
    private int alpha = 255;

    public ColorStateDrawable(ColorStateList colors) {
        setColorStateList(colors);
    }

    void setColorStateList(ColorStateList colors) {
        this.colors = colors;
        currentColor = colors.getColorForState(getState(), colors.getDefaultColor());
        invalidateSelf();
    }

    abstract void draw(Canvas canvas, Paint paint);

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(currentColor);
        // the drawable's alpha scales the colour's own alpha
        paint.setAlpha(paint.getAlpha() * alpha / 255);
        draw(canvas, paint);
    }

    @Override
    public boolean isStateful() {
        return colors.isStateful() || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = colors.getColorForState(state, colors.getDefaultColor());
        if (color == currentColor) {
            return false;
        }
        currentColor = color;
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
