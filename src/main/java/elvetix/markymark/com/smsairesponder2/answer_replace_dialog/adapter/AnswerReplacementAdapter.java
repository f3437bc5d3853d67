/*
 * Lists answer replacements as AnswerReplacementItem rows in a RecyclerView. The click callback is
 * given to each row when the row is created, so rows made before setItemClickListener is called
 * keep the earlier value. setItems keeps the list by reference and redraws everything, and a null
 * list shows no rows.
 */
package elvetix.markymark.com.smsairesponder2.answer_replace_dialog.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import elvetix.markymark.com.smsairesponder2.answer_replace_dialog.model.AnswerReplacement;
import elvetix.markymark.com.smsairesponder2.answer_replace_dialog.view.AnswerReplacementItem;
import elvetix.markymark.com.smsairesponder2.listener.ValueCallback;
import elvetix.markymark.com.smsairesponder2.widget.ItemViewHolder;

@SuppressWarnings("ALL")
public class AnswerReplacementAdapter extends RecyclerView.Adapter {

    private List<AnswerReplacement> items;

    private ValueCallback<AnswerReplacement> itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(new AnswerReplacementItem(parent.getContext(), itemClickListener));
    }

    public void bindItem(ItemViewHolder holder, int position) {
        // Every holder from createItemViewHolder wraps an AnswerReplacementItem, so this cast
        // holds for all rows.
        AnswerReplacementItem replacementItem = (AnswerReplacementItem) holder.itemView;
        AnswerReplacement item = items.get(position);
        replacementItem.setData(item);

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<AnswerReplacement> items) {
        this.items = items;
        // Replaces the whole data set, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public void setItemClickListener(ValueCallback<AnswerReplacement> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
