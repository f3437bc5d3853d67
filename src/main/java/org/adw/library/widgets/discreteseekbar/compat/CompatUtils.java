/*
 * Routes view and drawable calls by Build.VERSION.SDK_INT. On newer platforms each call goes to
 * LollipopCompat; older ones get a fallback drawable, a deprecated API, a false result or nothing
 * at all. The cut-off differs per method, from Honeycomb up to Lollipop, so despite its name
 * LollipopCompat is also called on pre-Lollipop releases.
 */
package org.adw.library.widgets.discreteseekbar.compat;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.drawable.MorphDrawable;
import org.adw.library.widgets.discreteseekbar.drawable.RippleFallbackDrawable;

public class CompatUtils {

    /**
     * Below Lollipop no outline is set, so the thumb casts no outline-based shadow there.
     */
    public static void setOutlineProvider(View thumb, MorphDrawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopCompat.setOutlineProvider(thumb, drawable);
        }
    }

    /**
     * The returned type depends on the platform: a LollipopCompat ripple on Lollipop and later, a
     * RippleFallbackDrawable earlier.
     */
    public static Drawable createRippleDrawable(ColorStateList colors) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return LollipopCompat.createRippleDrawable(colors);
        }
        return new RippleFallbackDrawable(colors);
    }

    /**
     * Precondition: the drawable must come from createRippleDrawable on the same device. Any other
     * type fails the cast with a ClassCastException.
     */
    public static void setRippleColor(Drawable drawable, ColorStateList colors) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((RippleDrawable) drawable).setColor(colors);
        } else {
            ((RippleFallbackDrawable) drawable).setColor(colors);
        }
    }

    /**
     * On Lollipop only the touch hotspot moves, shrunk on every side by an eighth of the width
     * using integer division. For example, left 0, right 80, top 0, bottom 80 gives inset 10 and
     * hotspot 10,10,70,70. The vertical sides also use the width-based inset. Earlier releases set
     * the drawable's real bounds unchanged instead.
     */
    public static void setDrawableInset(Drawable drawable, int left, int top, int right, int bottom) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final int inset = (right - left) / 8;
            DrawableCompat.setHotspotBounds(drawable, left + inset, top + inset, right - inset, bottom - inset);
        } else {
            drawable.setBounds(left, top, right, bottom);
        }
    }

    /**
     * Below API 16, the deprecated setBackgroundDrawable is the call available.
     */
    public static void setBackgroundCompat(View view, Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            LollipopCompat.setBackgroundCompat(view, background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * Below API 17 the alignment request is dropped.
     */
    public static void setTextAlignmentCompat(TextView textView, int alignment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            LollipopCompat.setTextAlignmentCompat(textView, alignment);
        }
    }

    /**
     * Below API 14 this reports false.
     */
    public static boolean isNestedScrollingCompat(ViewParent parent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return LollipopCompat.isNestedScrollingCompat(parent);
        } else {
            return false;
        }
    }

    /**
     * Below API 11 this reports false, even if the view has been laid out.
     */
    public static boolean isLaidOutCompat(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return LollipopCompat.isLaidOutCompat(view);
        } else {
            return false;
        }
    }

}
