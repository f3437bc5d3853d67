/*
 * Abstract ItemTouchHelper callback that allows left swipes only and, as a row slides, paints the
 * delete_red background with a delete icon, centred vertically, in the area the row uncovers.
 * onMove refuses every drag, and subclasses supply onSwiped. The paint, drawable and colour are
 * prepared once in the constructor and reused on every onChildDraw frame.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import elvetix.markymark.com.smsairesponder2.R;

public abstract class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
    private Paint clearPaint;
    private ColorDrawable background;
    private int backgroundColor;
    private Drawable deleteIcon;
    private int iconWidth;
    private int iconHeight;

    public SwipeDeleteCallback(Context context) {
        // No drag directions, and LEFT as the only swipe direction.
        super(0, ItemTouchHelper.LEFT);
        background = new ColorDrawable();
        backgroundColor = ContextCompat.getColor(context, R.color.delete_red);
        clearPaint = new Paint();
        // The CLEAR transfer mode erases pixels; it is used to wipe the background when a swipe is
        // cancelled.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete_white_24dp);
        iconWidth = deleteIcon.getIntrinsicWidth();
        iconHeight = deleteIcon.getIntrinsicHeight();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getBottom() - itemView.getTop();
        // dX of zero with no active touch means the row has settled back in place, so the
        // background is erased instead of drawn.
        boolean isCanceled = dX == 0f && !isCurrentlyActive;
        if (isCanceled) {
            clearCanvas(c, itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        } else {
            background.setColor(backgroundColor);
            // dX is negative for a left swipe, so the background spans from right+dX to the row's
            // right edge; with right 1080 and dX -200 it covers x 880 to 1080.
            background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
            background.draw(c);

            int deleteIconTop = itemView.getTop() + (itemHeight - iconHeight) / 2;
            // The horizontal margin equals the vertical gap above the icon; a 72 px row with a 24
            // px icon gives a 24 px margin, placing the icon at top+24 and 24 px from the right
            // edge.
            int deleteIconMargin = (itemHeight - iconHeight) / 2;
            int deleteIconLeft = itemView.getRight() - deleteIconMargin - iconWidth;
            int deleteIconRight = itemView.getRight() - deleteIconMargin;
            int deleteIconBottom = deleteIconTop + iconHeight;

            deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
            deleteIcon.draw(c);

            // Calling super after painting lets ItemTouchHelper apply the row's dX translation
            // over the drawn background.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * Takes boxed Float arguments, which are unboxed for drawRect.
     */
    private void clearCanvas(Canvas c, Float left, Float top, Float right, Float bottom) {
        c.drawRect(left, top, right, bottom, clearPaint);
    }
}
