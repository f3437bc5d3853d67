/*
 * A plain RecyclerView holder that keeps only the item view it is given.
 */
package elvetix.markymark.com.smsairesponder2.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(final View itemView) {
        super(itemView);
    }
}
