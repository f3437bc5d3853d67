/*
 * Shows response rules in a RecyclerView, where each rule's version field picks the row type: -1
 * builds an ad row and 1 builds a RuleView that receives the event listener. The rule list is kept
 * by reference and may be null until rules are set or added. Add, insert, remove, update and
 * toggle change it in place and send the matching change notice. Rules are found by equals, and
 * positions are checked against getItemCount before use.
 */
package elvetix.markymark.com.smsairesponder2.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import elvetix.markymark.com.smsairesponder2.listener.ReplyEventListener;
import elvetix.markymark.com.smsairesponder2.model.ResponseRule;
import elvetix.markymark.com.smsairesponder2.widget.ItemViewHolder;
import elvetix.markymark.com.smsairesponder2.widget.ListItemAdView;
import elvetix.markymark.com.smsairesponder2.widget.RuleView;

@SuppressWarnings("ALL")
public class RuleListAdapter extends RecyclerView.Adapter {

    private List<ResponseRule> rules;

    private ReplyEventListener listener;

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
        FrameLayout item = null;
        switch (viewType) {
            case -1:
                item = new ListItemAdView(parent.getContext());
                break;
            case 1:
                item = new RuleView(parent.getContext(), listener);
                break;
            default:
                break;
        }

        return new ItemViewHolder(item);
    }

    public void bindItem(ItemViewHolder holder, int position) {
        View contentView = holder.itemView;
        ResponseRule item = rules.get(position);
        // Ad rows get no data; only rule rows show the rule.
        if (contentView instanceof RuleView) {
            RuleView ruleView = (RuleView) contentView;
            ruleView.setData(item);
        }
    }

    @Override
    public int getItemCount() {
        return rules == null ? 0 : rules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position falls back to the rule row type.
        return !isValidPosition(position) ? 1 : rules.get(position).version;
    }

    public void setRules(List<ResponseRule> rules) {
        this.rules = rules;
        notifyDataSetChanged();
    }


    private boolean isValidPosition(int position) {
        return position >= 0 && position < getItemCount();
    }

    public void setListener(ReplyEventListener listener) {
        this.listener = listener;
    }

    public void toggleRule(ResponseRule rule) {

        if (rule != null) {
            int position = indexOfRule(rule);
            ResponseRule item = rules.get(position);
            // Flips the flag on the stored rule in place and redraws only that row.
            item.enabled = !item.enabled;
            notifyItemChanged(position);
        }
    }

    public void removeRule(int positionToRemove) {
        // Out-of-range positions, including any position while the list is null, are ignored.
        if (isValidPosition(positionToRemove)) {
            this.rules.remove(positionToRemove);
            notifyItemRemoved(positionToRemove);
        }
    }

    public void addRule(ResponseRule rule) {
        if (this.rules == null) {
            this.rules = new ArrayList<>();
        }

        this.rules.add(rule);
        notifyItemInserted(rules.size() - 1);
    }


    public void insertRule(ResponseRule rule, int position) {
        if (!isValidPosition(position)) {
            // A position equal to the size, or any position while the list is empty, appends
            // instead. For example, with 3 rules, inserting at 3 goes through addRule and ends up
            // at position 3.
            addRule(rule);
        } else {
            this.rules.add(position, rule);
            notifyItemInserted(position);
        }
    }


    public void updateRule(ResponseRule rule) {
        if (rules != null) {
            int pos = indexOfRule(rule);
            if (pos >= 0) {
                // The incoming rule replaces the stored one that equals it, so the list then holds
                // the caller's instance.
                rules.set(pos, rule);
                notifyItemChanged(pos);
            }
        }
    }

    public ResponseRule getRule(int position) {
        return !isValidPosition(position) ? null : rules.get(position);
    }

    public boolean containsRule(ResponseRule rule) {
        return rule != null && getItemCount() != 0 && rules.contains(rule);
    }

    private int indexOfRule(ResponseRule rule) {
        // Returns -1 for a null rule or an empty or null list without searching.
        return rule == null || getItemCount() == 0 ? -1 : rules.indexOf(rule);
    }
}
