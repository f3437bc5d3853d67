/*
 * Shows the user's saved contacts in a RecyclerView and lets them add contacts through the system
 * phone picker or remove them through the adapter's delete callback. On view creation the list is
 * read from PrefsHelper and either fills the adapter or leaves an empty view with a pulsing add
 * button. Tapping the empty view or the button checks permissions, then launches the picker with
 * request code 1001. onActivityResult reads the picked row, validates it, and writes it to both
 * PrefsHelper and the adapter so the two stay in step. Deletion does the same in reverse, removing
 * from both after a confirmation dialog.
 */
package elvetix.markymark.com.smsairesponder2.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;

import java.util.List;

import timber.log.Timber;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.adapter.ContactListAdapter;
import elvetix.markymark.com.smsairesponder2.helpers.AdHelper;
import elvetix.markymark.com.smsairesponder2.helpers.PermissionList;
import elvetix.markymark.com.smsairesponder2.listener.ReplyResultListener;
import elvetix.markymark.com.smsairesponder2.model.Contact;
import elvetix.markymark.com.smsairesponder2.util.Dialogs;
import elvetix.markymark.com.smsairesponder2.util.EventTracker;
import elvetix.markymark.com.smsairesponder2.util.PermissionUtils;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import elvetix.markymark.com.smsairesponder2.util.SmsUtils;

/**
 * setupRecyclerView registers this fragment as the adapter's ReplyResultListener, which is how
 * onDeleteClicked gets called.
 */
public class ContactListFragment extends Fragment implements ReplyResultListener {
    @BindView(R.id.contact_list)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.ad_view)
    AdView adView;

    /**
     * Created in setupRecyclerView during onCreateView, so it exists before onViewCreated and
     * onActivityResult use it.
     */
    private ContactListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        // Binding must happen before setupRecyclerView, which dereferences the bound recyclerView.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The contacts kept in preferences decide what is shown; a null result is treated the same
        // as an empty list.
        List<Contact> contacts = PrefsHelper.getContacts(getContext());
        boolean listIsEmpty = contacts == null || contacts.isEmpty();
        setListVisible(!listIsEmpty);
        if (!listIsEmpty) {
            adapter.setContacts(contacts);
        } else {
            // The pulse draws attention to the add button only when there is nothing in the list.
            Animation pulseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pulse_fast);
            fab.startAnimation(pulseAnimation);
        }
        AdHelper.loadBanner(adView, getContext());
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContactListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    /**
     * Keeps recyclerView and emptyView mutually exclusive: one is VISIBLE and the other GONE.
     */
    private void setListVisible(boolean isVisible) {
        recyclerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * Both the empty placeholder and the floating button lead into the same permission-then-picker
     * flow.
     */
    @OnClick({R.id.empty_view, R.id.fab})
    void onClickAddContact() {
        checkPermissionsAndPick();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored; 1001 matches the
        // request code passed in launchContactPicker.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001: // Contact picker
                    Uri contactUri = data.getData();
                    // Read before the add so the prompt further down can tell whether this is the
                    // first entry in the list.
                    boolean listWasEmptyBeforeAdd = PrefsHelper.getContacts(getContext()).isEmpty();
                    Timber.d("Contact was selected. listWasEmpty = " + listWasEmptyBeforeAdd);
                    Contact contact = getFirstContactFromUri(contactUri);
                    if (contact == null) {
                        Timber.i("Returning from onActivityResult(). Contact was null.");
                        return;
                    }
                    Timber.d("Selected contact info = " + contact.format());
                    // Because of short-circuiting, the own-number check and its dialog run only
                    // for numbers that already passed validation; each check shows its own message
                    // before returning true.
                    if (rejectInvalidNumber(contact.phoneNumber) || isOwnNumber(contact.phoneNumber)) {
                        Timber.d("Invalid phone number selected. Returning.");
                        return;
                    }
                    // A contact the adapter already holds is not stored a second time; the user
                    // gets a snackbar instead.
                    if (!adapter.containsContact(contact)) {
                        // Preferences and adapter are updated together so a later onViewCreated
                        // reloads the same list that is shown now.
                        PrefsHelper.addContact(contact, getContext());
                        adapter.addContact(contact);
                        setListVisible(true);
                        // Contact has been added to list and shared prefs
                        Timber.d("Added contact to list and shared prefs");

                        // Only an add into an empty list while the service is off brings up the
                        // auto-reply dialog; later additions don't prompt again.
                        if (listWasEmptyBeforeAdd && !PrefsHelper.isServiceEnabled(getContext())) {
                            // List was empty and service has not been enabled. Prompt user to turn on the service
                            Timber.d("List was empty and service is off. Prompting to enable service.");
                            Dialogs.showAutoReplyDialog(getActivity());
                        }
                        // Track event
                        EventTracker.trackAddContact();
                        // Request an ad to be shown
                        getContext().sendBroadcast(new Intent("AdModHelper.show_ad"));
                    } else {
                        // Contact has already been added to list
                        Snackbar.make(emptyView, R.string.contact_already_added, Snackbar.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    /**
     * Returns true and shows an explanatory dialog when SmsUtils.isNumberMatch reports the number
     * as the device's own.
     */
    private boolean isOwnNumber(String phoneNumber) {
        if (SmsUtils.isNumberMatch(phoneNumber, getContext())) {
            Dialogs.showResourceDialog(getActivity(), -1, R.string.cannot_add_own_number, R.string.ok, -1, -1, null, null, null);
            return true;
        }
        return false;
    }

    /**
     * A number is valid when it is non-null and Contact.normalizeNumber leaves at least 6
     * characters; a 5-character result is rejected while a 10-character one passes.
     */
    private boolean isValidNumber(String phoneNumber) {
        return phoneNumber != null && Contact.normalizeNumber(phoneNumber).length() >= 6;
    }

    /**
     * Inverts isValidNumber and shows a toast on rejection, so callers can simply return when it
     * gives true.
     */
    private boolean rejectInvalidNumber(String phoneNumber) {
        if (!isValidNumber(phoneNumber)) {
            Toast.makeText(getContext(), R.string.invalid_contact_number, Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * Reads the first row of the picked phone URI into a Contact with name, number and photo URI.
     * It returns null when the URI or activity is missing, the query gives no cursor, the cursor
     * has no rows, or any exception is thrown.
     */
    private Contact getFirstContactFromUri(Uri contactUri) {
        Contact contact = null;
        Cursor cursor = null;
        // Set to -1 so the catch block's logs show how far the column lookup got before failing.
        int phoneIdx = -1, nameIdx = -1;
        FragmentActivity activity = getActivity();
        if (contactUri == null || activity == null) {
            Timber.i("Returning from getFirstContactFromUri. contactUri or activity was null.");
            return contact;
        }
        try {
            Timber.d("Getting content resolver");
            cursor = activity.getContentResolver().query(contactUri, null, null, null, null);
            if (cursor == null) {
                Timber.d("Cursor from content resolver was null. Returning.");
                return contact;
            }
            Timber.d("Moving to first contact.");
            if (cursor.moveToFirst()) {
                // Retrieve the phone number from the NUMBER column
                phoneIdx = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
                // getColumnIndexOrThrow throws when a column is absent, which sends control to the
                // catch block, where a toast is shown and null is returned.
                nameIdx = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                String name = cursor.getString(nameIdx);
                String number = cursor.getString(phoneIdx);
                String photoUriString = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                contact = new Contact(name, number, photoUriString);
            }
            // Returning inside try still runs the finally block, so the cursor is closed on every
            // path once the query has returned one.
            return contact;
        } catch (Exception e) {
            Timber.d("Exception: " + e.getMessage());
            Timber.i("phoneIdx = " + phoneIdx);
            Timber.i("nameIdx = " + nameIdx);
            Timber.e(e);
            Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        } finally {
            if (cursor != null) {
                // IMPORTANT: Need to close cursor
                cursor.close();
            }
        }
        return contact;
    }

    /**
     * Picking from the phone-number content URI makes the returned row carry the NUMBER and
     * DISPLAY_NAME columns that getFirstContactFromUri reads.
     */
    private void launchContactPicker() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Prompt for a contact to be selected
            Intent pickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            // resolveActivity checks that some app can handle the pick; without it
            // startActivityForResult would throw ActivityNotFoundException on devices with no
            // picker.
            if (pickIntent.resolveActivity(activity.getPackageManager()) != null) {
                startActivityForResult(pickIntent, 1001);
            } else {
                Toast.makeText(getContext(), R.string.no_contact_picker_error_msg, Toast.LENGTH_LONG).show();
                Timber.e(new RuntimeException("Device did not have activity to select contacts."));
            }
        }
    }

    /**
     * Opens the picker only when every permission in PermissionList.getRequiredPermissions is
     * granted, and shows the SMS permission dialog otherwise; nothing happens while the fragment
     * is detached.
     */
    public void checkPermissionsAndPick() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (PermissionUtils.hasPermissions(activity, PermissionList.getRequiredPermissions())) {
                // All permissions granted, launch contact picker
                launchContactPicker();
                Timber.d("Opened contact picker. All permissions granted already.");
            } else {
                // Prompt user with rationale dialog's
                Dialogs.showSmsPermissionDialog(getActivity());
            }
        }
    }


    /**
     * Called from the adapter through ReplyResultListener. It asks for confirmation, and only the
     * positive button removes the contact from the adapter and preferences.
     */
    @Override
    public void onDeleteClicked(final Contact contact) {
        FragmentActivity activity = getActivity();
        if (contact != null && activity != null) {
            // Remove contact
            Timber.d("About to remove contact = " + contact.format());
            Dialogs.showDialog(getActivity(), null, getString(R.string.remove) + " " + contact.name + "?",
                    getString(R.string.remove),
                    getString(R.string.cancel),
                    null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            adapter.removeContact(contact);
                            PrefsHelper.removeContact(contact, getContext());
                            Snackbar.make(emptyView, R.string.contact_removed, Snackbar.LENGTH_SHORT).show();
                            // Switches back to the empty view once the last contact is gone, the
                            // reverse of setListVisible(true) on the add path.
                            if (adapter.getItemCount() == 0) {
                                setListVisible(false);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, null);
        }
    }
}
