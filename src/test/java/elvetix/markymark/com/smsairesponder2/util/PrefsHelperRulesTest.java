/*
 * Drives adding, updating, removing and saving custom response rules through PrefsHelper, and
 * reads the list back after each step to check its size, its order and the triggers it holds.
 */
package elvetix.markymark.com.smsairesponder2.util;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;
import elvetix.markymark.com.smsairesponder2.ResponseMatchType;
import elvetix.markymark.com.smsairesponder2.model.ResponseRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rule storage finds a rule by its name, ignoring case, whatever its trigger or reply. */
public class PrefsHelperRulesTest extends AppTestSupport {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every rule gets the same reply and match type, so the tests vary only the name and the
     * trigger.
     */
    private static ResponseRule rule(String name, String trigger) {
        return new ResponseRule(trigger, "reply", ResponseMatchType.EXACT_MATCH).setName(name);
    }

    @Test
    public void rulesAreAddedUpdatedAndRemovedByNameIgnoringCase() {
        PrefsHelper.addCustomResponseRule(rule("Work", "meeting"), context);
        // "work" repeats "Work" in another case, so it does not create a second entry; only two
        // rules remain below.
        PrefsHelper.addCustomResponseRule(rule("work", "other"), context);
        PrefsHelper.addCustomResponseRule(rule("home", "dinner"), context);
        PrefsHelper.updateCustomResponseRule(rule("WORK", "busy"), context);
        // Updating a name that is not stored ("gym") adds nothing.
        PrefsHelper.updateCustomResponseRule(rule("gym", "lifting"), context);

        List<ResponseRule> rules = PrefsHelper.getCustomResponseRules(context);
        assertEquals(2, rules.size());
        // Insertion order is kept: the updated Work rule stays first, now with the trigger "busy".
        assertEquals("busy", rules.get(0).trigger);
        assertEquals("dinner", rules.get(1).trigger);

        // A null trigger is enough here because removal looks only at the name.
        PrefsHelper.removeCustomResponseRule(rule("HOME", null), context);
        assertEquals(1, PrefsHelper.getCustomResponseRules(context).size());
        // Saving null clears the stored rules, and reading them back gives an empty list rather
        // than null.
        PrefsHelper.saveCustomResponseRules(null, context);
        assertTrue(PrefsHelper.getCustomResponseRules(context).isEmpty());
    }
}
