package elvetix.markymark.com.smsairesponder2.util;

import org.junit.Test;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;

import static elvetix.markymark.com.smsairesponder2.util.PhoneNumbers.numbersMatch;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PhoneNumbersTest extends AppTestSupport {

    @Test
    public void numbersWithAndWithoutCountryCodeMatch() {
        assertTrue(numbersMatch("+15551234567", "15551234567"));
        assertTrue(numbersMatch("5551234567", "+1 (555) 123-4567"));
        assertTrue(numbersMatch("+1 555 123 4567", "(555) 123-4567"));
        // no '+' on either side: formatting is ignored and the trailing digits compared
        assertTrue(numbersMatch(" (555) 123-4567 ", "1-555-123-4567"));
        // a '+' number whose country code can't be read falls back to the digits
        assertTrue(numbersMatch("+999 555 1234", "5551234"));
    }

    @Test
    public void differentShortOrMissingNumbersDoNotMatch() {
        assertFalse(numbersMatch("+15551234567", "5551234568"));
        assertFalse(numbersMatch("555-1234", "555-4321"));
        assertFalse(numbersMatch("+15551234567", "1234"));
        // a sender name has no digits to compare
        assertFalse(numbersMatch("Amazon", "5551234567"));
        assertFalse(numbersMatch("+15551234567", "Amazon"));
        assertFalse(numbersMatch(null, "5551234567"));
        assertFalse(numbersMatch("", "5551234567"));
    }
}
