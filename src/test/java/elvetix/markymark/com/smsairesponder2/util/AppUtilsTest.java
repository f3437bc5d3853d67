/*
 * Checks two AppUtils helpers by example. joinWithConjunction formats a list as prose, and
 * concatArrays appends arrays in argument order.
 */
package elvetix.markymark.com.smsairesponder2.util;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AppUtilsTest extends AppTestSupport {

    @Test
    public void joinWithConjunctionPutsTheConjunctionBeforeTheLastItem() {
        // A single item is returned alone, with no separator or conjunction.
        assertEquals("a", AppUtils.joinWithConjunction(Collections.singletonList("a"), ",", "and"));
        // Two items are joined by the conjunction alone. With an empty conjunction, the separator
        // and a space are used instead.
        assertEquals("a and b", AppUtils.joinWithConjunction(Arrays.asList("a", "b"), ",", "and"));
        assertEquals("a, b", AppUtils.joinWithConjunction(Arrays.asList("a", "b"), ",", ""));
        // Three items are separated by the separator plus a space, and the conjunction follows the
        // last separator.
        assertEquals("a, b, and c", AppUtils.joinWithConjunction(Arrays.asList("a", "b", "c"), ",", "and"));
        // An empty list, a null list and a null separator all give null.
        assertNull(AppUtils.joinWithConjunction(Collections.<String>emptyList(), ",", "and"));
        assertNull(AppUtils.joinWithConjunction(null, ",", "and"));
        assertNull(AppUtils.joinWithConjunction(Arrays.asList("a", "b"), null, "and"));
    }

    @Test
    public void concatArraysJoinsInOrder() {
        assertArrayEquals(new String[] {"a", "b", "c"},
                AppUtils.concatArrays(new String[] {"a"}, new String[0], new String[] {"b", "c"}));
        // Empty arrays add nothing, and calling with no arrays gives null rather than an empty
        // array.
        assertNull(AppUtils.concatArrays());
    }
}
