// Stand-in for discreteseekbar's compat.LollipopCompat (the library is not served): the newer-API calls
// that CompatUtils makes behind its version checks.
package org.adw.library.widgets.discreteseekbar.compat;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.drawable.MorphDrawable;

@TargetApi(21)
class LollipopCompat {

    /** The view's shadow follows the drawable's current shape. */
    static void setOutlineProvider(View view, final MorphDrawable drawable) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Path path = drawable.getPath();
                if (!path.isEmpty()) {
                    outline.setConvexPath(path);
                }
            }
        });
    }

    static Drawable createRippleDrawable(ColorStateList colors) {
        return new RippleDrawable(colors, null, null);
    }

    static void setBackgroundCompat(View view, Drawable background) {
        view.setBackground(background);
    }

    static void setTextAlignmentCompat(TextView textView, int alignment) {
        textView.setTextAlignment(alignment);
    }

    /** Whether the parent scrolls, so that it may still take over a touch. */
    static boolean isNestedScrollingCompat(ViewParent parent) {
        return parent instanceof ViewGroup && ((ViewGroup) parent).shouldDelayChildPressedState();
    }

    static boolean isLaidOutCompat(View view) {
        return ViewCompat.isLaidOut(view);
    }
}
