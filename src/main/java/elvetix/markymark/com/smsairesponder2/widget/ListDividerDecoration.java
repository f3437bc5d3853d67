/*
 * Paints a divider drawable beneath every visible child of a RecyclerView, indented from the left
 * by a fixed inset and ending at the right padding.
 */
package elvetix.markymark.com.smsairesponder2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] attrs = new int[]{android.R.attr.listDivider};

    private final int leftInset;
    private Drawable divider;

    public ListDividerDecoration(Context context, int dividerDrawable, int leftInset) {
        this.leftInset = leftInset;
        divider = ContextCompat.getDrawable(context, dividerDrawable);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Example: left padding 0, inset 72, width 1080 and right padding 0 give a divider running
        // from x=72 to x=1080.
        int left = parent.getPaddingLeft() + leftInset;
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            // The strip starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height; a child bottom of 200 and a 2 px drawable give 200 to
            // 202. No item offset is reserved for it here.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
