/*
 * Checks isGreaterThan(current, fetched), which is true only when the fetched version is newer,
 * comparing dot-separated parts as numbers so that 10 counts as more than 9.
 */
package elvetix.markymark.com.smsairesponder2.util;

import org.junit.Test;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayServicesUtilsTest extends AppTestSupport {

    @Test
    public void newerVersionIsFoundPartByPartNumerically() {
        assertTrue(PlayServicesUtils.isGreaterThan("2.4.9.0", "2.4.10.0"));
        assertTrue(PlayServicesUtils.isGreaterThan("4.0.6", "5.0.0"));
        assertFalse(PlayServicesUtils.isGreaterThan("2.4.10", "2.4.9"));
        assertFalse(PlayServicesUtils.isGreaterThan("5.0.0", "4.9.9"));
        assertFalse("equal", PlayServicesUtils.isGreaterThan("4.0.6", "4.0.6"));
    }

    @Test
    public void quotedFetchedVersionCountsAndMissingOnesDoNot() {
        // Quotes around the fetched version are ignored; an empty fetched version or a null
        // current one gives false instead of throwing.
        assertTrue(PlayServicesUtils.isGreaterThan("4.0.6", "\"4.0.7\""));
        assertFalse(PlayServicesUtils.isGreaterThan("4.0.6", ""));
        assertFalse(PlayServicesUtils.isGreaterThan(null, "4.0.7"));
    }
}
