// Stand-in for discreteseekbar's drawable.RippleFallbackDrawable (the library is not served): below API 21,
// in place of a RippleDrawable, a circle in the colour of the current state (e.g. shown while pressed).
package org.adw.library.widgets.discreteseekbar.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class RippleFallbackDrawable extends ColorStateDrawable {

    public RippleFallbackDrawable(ColorStateList colors) {
        super(colors);
    }

    public void setColor(ColorStateList colors) {
        setColorStateList(colors);
    }

    @Override
    void draw(Canvas canvas, Paint paint) {
        if (Color.alpha(paint.getColor()) != 0) {
            Rect bounds = getBounds();
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
        }
    }
}
