/*
 * Feeds a RecyclerView with one ContactListItem row per contact, kept in a list that may be null
 * until contacts are set or added. Each row receives the reply result listener when it is created,
 * so setListener has to come before the list first lays out its rows. The list passed to
 * setContacts is kept by reference, so addContact and removeContact also change the caller's list,
 * and each sends a fine-grained change notice.
 */
package elvetix.markymark.com.smsairesponder2.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import elvetix.markymark.com.smsairesponder2.listener.ReplyResultListener;
import elvetix.markymark.com.smsairesponder2.model.Contact;
import elvetix.markymark.com.smsairesponder2.widget.ContactListItem;
import elvetix.markymark.com.smsairesponder2.widget.ItemViewHolder;

@SuppressWarnings("ALL")
public class ContactListAdapter extends RecyclerView.Adapter {

    private List<Contact> contacts;

    private ReplyResultListener listener;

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
        return new ItemViewHolder(new ContactListItem(parent.getContext(), listener));
    }

    public void bindItem(ItemViewHolder holder, int position) {
        ContactListItem contactListItem = (ContactListItem) holder.itemView;
        contactListItem.setData(contacts.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return contacts == null ? 0 : contacts.size();
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    public void addContact(Contact contact) {
        if (contact != null) {
            if (this.contacts == null) {
                this.contacts = new ArrayList<>();
            }

            this.contacts.add(contact);
            // The new contact is last; for example, growing from 3 to 4 entries notifies position
            // 3.
            notifyItemInserted(contacts.size() - 1);
        }
    }

    public void removeContact(Contact contact) {
        if (contact != null && this.contacts != null) {
            // Matches by equals and removes only the first match; a contact that is not in the
            // list is ignored.
            int positionToRemove = this.contacts.indexOf(contact);
            if (positionToRemove >= 0) {
                this.contacts.remove(positionToRemove);
                notifyItemRemoved(positionToRemove);
            }
        }
    }

    public boolean containsContact(Contact contact) {
        return contact != null && this.contacts != null && this.contacts.contains(contact);
    }

    public void setListener(ReplyResultListener listener) {
        this.listener = listener;
    }
}
