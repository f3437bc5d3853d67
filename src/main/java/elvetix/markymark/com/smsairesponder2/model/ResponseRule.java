/*
 * Describes an auto-reply rule: a trigger, a reply, how the trigger is matched, and an optional
 * weekly schedule kept in four parallel arrays of seven entries, one per day. A new rule starts
 * enabled with every day unscheduled. setSchedules and setName return the rule, so calls can be
 * chained. Rules are told apart by name alone, ignoring case.
 */
package elvetix.markymark.com.smsairesponder2.model;

import elvetix.markymark.com.smsairesponder2.ResponseMatchType;

import java.util.Locale;

public class ResponseRule {
    public String name;
    public String trigger;
    public String response;
    public int version;
    public ResponseMatchType matchType = ResponseMatchType.EXACT_MATCH;
    /**
     * The four arrays share one index. setSchedules replaces them with the caller's arrays as
     * given, so all four need the same length for resetSchedules and hasSchedules to stay in
     * bounds.
     */
    public int[] startTimes = new int[7];
    public int[] endTimes = new int[7];
    public int[] startMinutes = new int[7];
    public int[] endMinutes = new int[7];
    public boolean enabled = true;

    public ResponseRule(String trigger, String response, ResponseMatchType matchType) {
        this.trigger = trigger;
        this.response = response;
        this.version = 1;
        this.matchType = matchType;
        resetSchedules();
    }

    public ResponseRule setSchedules(int[] startTimes, int[] endTimes, int[] startMinutes, int[] endMinutes) {
        this.startTimes = startTimes;
        this.endTimes = endTimes;
        this.startMinutes = startMinutes;
        this.endMinutes = endMinutes;
        return this;
    }

    public ResponseRule setName(String s) {
        name = s;
        return this;
    }

    public ResponseRule update(String trigger, String response, ResponseMatchType matchType) {
        this.trigger = trigger;
        this.response = response;
        // As in the constructor, version goes back to 1; name, schedules and enabled stay
        // unchanged.
        this.version = 1;
        this.matchType = matchType;
        return this;
    }

    public boolean hasSchedules() {
        boolean result = false;
        for (int i=0; i<startTimes.length; i++) {
            // Only startTimes is checked: a rule counts as scheduled if any day has a start value
            // other than -1.
            if (startTimes[i] != -1) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void resetSchedules() {
        // -1 marks a day without a schedule
        for (int i=0; i<startTimes.length; i++) {
            startTimes[i] = endTimes[i] = startMinutes[i] = endMinutes[i] = -1;
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResponseRule rule = (ResponseRule) o;

        // Equality is by case-insensitive name, and hashCode uses the lower-cased name to match.
        return name != null ? name.equalsIgnoreCase(rule.name) : rule.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.toLowerCase(Locale.US).hashCode() : 0;
    }
}
