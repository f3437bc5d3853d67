/*
 * Checks contact storage in preferences: numbers that differ only in formatting count as one
 * contact, removal matches on the number alone, and unreadable stored text reads back as an empty
 * list.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.model.Contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PrefsHelperContactsTest extends AppTestSupport {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void contactsAreStoredOncePerNumberAndRemovedByNumber() {
        PrefsHelper.addContact(new Contact("Ann", "+1 555-123-4567"), context);
        // This number has the same digits as Ann's apart from the '+' and the spacing, so it adds
        // no second entry, as the count of 2 below shows.
        PrefsHelper.addContact(new Contact("Ann (work)", "15551234567"), context);
        PrefsHelper.addContact(new Contact("Bob", "555 000 1111"), context);
        assertEquals(2, PrefsHelper.getContacts(context).size());

        // The name is empty and the number is formatted differently again, yet Ann is removed, so
        // removal compares numbers only.
        PrefsHelper.removeContact(new Contact("", "(1) 555 123 4567"), context);
        List<Contact> contacts = PrefsHelper.getContacts(context);
        assertEquals(1, contacts.size());
        assertEquals("Bob", contacts.get(0).name);
        // The stored number comes back as digits only, with the spaces dropped.
        assertEquals("5550001111", contacts.get(0).phoneNumber);
    }

    @Test
    public void unreadableStoredContactsReadAsEmpty() {
        PrefsHelper.putString("contacts", "{oops", context);
        assertTrue(PrefsHelper.getContacts(context).isEmpty());
    }
}
