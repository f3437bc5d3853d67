/*
 * Shows one contact as a list row with a name, a formatted number, a round profile image and a
 * delete button. The three-argument constructor inflates the layout into the row itself and lets
 * ButterKnife fill the bound fields. setData then copies a Contact into those views and keeps it,
 * so a later delete tap can hand that same object to the listener. Only the constructor that takes
 * a listener wires deletion; with the others the delete tap does nothing.
 */
package elvetix.markymark.com.smsairesponder2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.listener.ReplyResultListener;
import elvetix.markymark.com.smsairesponder2.model.Contact;
import elvetix.markymark.com.smsairesponder2.util.CircleTransform;

public class ContactListItem extends FrameLayout {

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.number)
    TextView number;

    @BindView(R.id.profile_image)
    ImageView profileImage;

    /**
     * Padding in pixels put around the profile image once Picasso has loaded the label image; it
     * is reset to zero on error or when there is no label.
     */
    @BindDimen(R.dimen.img_padding)
    int vectorCompatPadding;

    //Callback to caller
    private ReplyResultListener deleteListener;

    //Data
    private Contact contact;

    /**
     * Delegates to the full constructor first, so the layout is inflated and bound before the
     * listener is stored.
     */
    public ContactListItem(Context context, ReplyResultListener deleteListener) {
        this(context, (AttributeSet) null);
        this.deleteListener = deleteListener;
    }

    public ContactListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.contact_list_item, this);
        // This must follow the inflate, because the bound views are looked up by id among the
        // children just added, and a missing required view fails the bind.
        ButterKnife.bind(this);

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(Contact contact) {
        if (contact == null) {
            return;
        }

        // Kept for onClickDelete; it stays null until a non-null contact arrives, so an earlier
        // delete tap passes null.
        this.contact = contact;

        // A null name or number leaves whatever text the view already shows.
        if (contact.name != null) {
            this.name.setText(contact.name);
        }

        if (contact.phoneNumber != null) {
            this.number.setText(contact.formattedPhoneNumber());
        }

        if (contact.label != null) {
            // Picasso shows the account icon as a placeholder while loading, then crops the loaded
            // image to a circle through CircleTransform.
            Picasso.with(getContext()).load(contact.label).transform(new CircleTransform())
                    .placeholder(R.drawable.ic_account_circle_black_24dp)
                    .into(profileImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            ContactListItem.this.profileImage.setPadding(vectorCompatPadding,
                                    vectorCompatPadding, vectorCompatPadding, vectorCompatPadding);
                        }

                        @Override
                        public void onError() {
                            ContactListItem.this.profileImage.setPadding(0, 0, 0, 0);
                        }
                    });
        } else {
            // With no label the icon is set directly, with no padding.
            profileImage.setImageResource(R.drawable.ic_account_circle_black_24dp);
            profileImage.setPadding(0, 0, 0, 0);
        }
    }

    @OnClick(R.id.parent)
    void onClickParentView() {
    }

    @OnClick(R.id.delete_button)
    void onClickDelete() {
        if (deleteListener != null) {
            deleteListener.onDeleteClicked(contact);
        }
    }
}
