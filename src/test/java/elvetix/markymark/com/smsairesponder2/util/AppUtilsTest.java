package elvetix.markymark.com.smsairesponder2.util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import timber.log.Timber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @After
    public void tearDown() {
        Timber.uprootAll();
    }

    @Test
    public void joinWithConjunctionPutsTheConjunctionBeforeTheLastItem() {
        assertEquals("a", AppUtils.joinWithConjunction(Collections.singletonList("a"), ",", "and"));
        assertEquals("a and b", AppUtils.joinWithConjunction(Arrays.asList("a", "b"), ",", "and"));
        assertEquals("a, b", AppUtils.joinWithConjunction(Arrays.asList("a", "b"), ",", ""));
        assertEquals("a, b, and c", AppUtils.joinWithConjunction(Arrays.asList("a", "b", "c"), ",", "and"));
        assertNull(AppUtils.joinWithConjunction(Collections.<String>emptyList(), ",", "and"));
        assertNull(AppUtils.joinWithConjunction(null, ",", "and"));
        assertNull(AppUtils.joinWithConjunction(Arrays.asList("a", "b"), null, "and"));
    }

    @Test
    public void concatArraysJoinsInOrder() {
        assertArrayEquals(new String[] {"a", "b", "c"},
                AppUtils.concatArrays(new String[] {"a"}, new String[0], new String[] {"b", "c"}));
        assertNull(AppUtils.concatArrays());
    }
}
