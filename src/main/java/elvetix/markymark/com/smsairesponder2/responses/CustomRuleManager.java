/*
 * Turns an incoming text into a reply from user-defined rules loaded from preferences.
 * respondToMessage walks the rules in stored order and tests each enabled rule in one of two ways:
 * a case-insensitive exact comparison, or a wildcard pattern. It then checks the rule's
 * per-weekday time window. The first rule that passes both has its response text run through
 * applyStringMap, which swaps %...% placeholders for contact names, date and time parts, battery
 * level and app details. A null result means no rule fired.
 */
package elvetix.markymark.com.smsairesponder2.responses;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;
import elvetix.markymark.com.smsairesponder2.R;
import elvetix.markymark.com.smsairesponder2.ResponseMatchType;
import elvetix.markymark.com.smsairesponder2.SMSAiBotApplication;
import elvetix.markymark.com.smsairesponder2.model.ResponseRule;
import elvetix.markymark.com.smsairesponder2.util.DateFormats;
import elvetix.markymark.com.smsairesponder2.util.DeviceInfo;
import elvetix.markymark.com.smsairesponder2.util.PrefsHelper;
import elvetix.markymark.com.smsairesponder2.util.RegexUtils;
import elvetix.markymark.com.smsairesponder2.util.SmsUtils;

public class CustomRuleManager {

    /**
     * Returns null for blank input, when no rules are stored, or when no rule fires. Otherwise the
     * first matching rule wins, so list order sets priority. contact is only used to fill name
     * placeholders.
     */
    public static String respondToMessage(String input, String contact) {
        if (input == null || input.trim().isEmpty()) {
            Timber.d("respondToMessage() - returning because input is null or empty");
            return null;
        }

        List<ResponseRule> customResponseRules = PrefsHelper.getCustomResponseRules(SMSAiBotApplication.getAppContext());
        if ((customResponseRules == null) || (customResponseRules.isEmpty())) {
            Timber.d("respondToMessage() - returning because rules list is null or empty");
            return null;
        }

        String response = null;
        int listSize = customResponseRules.size();
        for (int index = 0; index < listSize; index++) {
            ResponseRule rule = customResponseRules.get(index);
            // Null entries and disabled rules are skipped; the search carries on with the next
            // rule.
            if (rule == null || !rule.enabled) {
                Timber.d("respondToMessage() - continuing because rule is null or not enabled");
                continue;
            }

            // Rules with any other match type never fire. The schedule check runs only after a
            // text match, and break stops at the first winner.
            if (rule.matchType == ResponseMatchType.EXACT_MATCH) {
                boolean exactMatch = exactMatch(input, rule);
                boolean shouldSendResponse = exactMatch && mayApplyRuleAtThisTime(rule);
                if (shouldSendResponse) {
                    Timber.d("respondToMessage() - about to apply string map for Exact Match");
                    response = CustomRuleManager.applyStringMap(rule.response, contact);
                    break;
                }

            } else if (rule.matchType == ResponseMatchType.PATTERN_MATCHING) {
                boolean matchesPattern = patternMatches(input, rule);
                boolean shouldSendResponse = matchesPattern && mayApplyRuleAtThisTime(rule);
                if (shouldSendResponse) {
                    Timber.d("respondToMessage() - about to apply string map for Pattern Match");
                    response = CustomRuleManager.applyStringMap(rule.response, contact);
                    break;
                }
            }
        }

        if (response == null) {
            Timber.d("CustomRuleManager.respondToMessage() - returning null!");
            return null;
        }

        return response;
    }

    /**
     * Trims both sides and compares ignoring case, so input "  Hello " equals trigger "hello". Any
     * null argument yields false.
     */
    private static boolean exactMatch(String input, ResponseRule rule) {
        boolean equal = false;

        if (input != null && rule != null && rule.trigger != null) {
            input = input.trim();
            String rule_trigger = rule.trigger.trim();

            Timber.d("exactMatch() - comparing :" + input + ": with " + rule_trigger);

            equal = input.equalsIgnoreCase(rule_trigger);

            Timber.d("exactMatch() - equal = " + equal);
        }

        return equal;
    }

    public static boolean patternMatches(String input, ResponseRule rule) {
        boolean matchesPattern = false;

        if (input != null && rule != null && rule.trigger != null) {
            String rulePattern = rule.trigger.replace("*", ".*").replace("//", "|");
            Timber.d("patternMatch() check - rulePattern = " + rulePattern);

            matchesPattern = RegexUtils.matches(input.toLowerCase(), rulePattern.toLowerCase());
            Timber.d("matchesPattern = " + matchesPattern);
        }

        return matchesPattern;
    }

    /**
     * A rule with no schedules may always apply. Otherwise startTimes, endTimes, startMinutes and
     * endMinutes are indexed by weekday, and -1 in startTimes marks a day with no window.
     */
    private static boolean mayApplyRuleAtThisTime(ResponseRule rule) {

        // check if schedules exist for the rule, if they don't then the rule can run
        boolean hasSchedules = rule.hasSchedules();
        if (!hasSchedules) {
            return true;
        }

        // check if the current day and time within the rule's schedule. Rule schedules are broken down
        // by day with start/end hours and start/end minutes. Also account for -1 (indication that
        // no rule should run for that day)
        Calendar calendar = Calendar.getInstance();

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the index is 0 for Sunday through 6
        // for Saturday. Each schedule array therefore needs at least seven entries.
        int day_index = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        if (rule.startTimes[day_index] == -1) {
            // indication that this rule is not scheduled for today
            return false;
        }

        int startHour = rule.startTimes[day_index];
        int endHour = rule.endTimes[day_index];
        int startMinute = rule.startMinutes[day_index];
        int endMinute = rule.endMinutes[day_index];

        // Both bounds start from the current moment and only hour and minute are overwritten. They
        // stay on today's date and keep the current seconds and milliseconds.
        Calendar scheduledStartTime = Calendar.getInstance();
        Calendar scheduledEndTime = Calendar.getInstance();

        scheduledStartTime.set(Calendar.HOUR_OF_DAY, startHour);
        scheduledStartTime.set(Calendar.MINUTE, startMinute);
        scheduledEndTime.set(Calendar.HOUR_OF_DAY, endHour);
        scheduledEndTime.set(Calendar.MINUTE, endMinute);

        boolean can_apply = true;

        // With a window of 9:00 to 17:30, a message at 12:15 passes, while one at 8:30 or 18:00
        // fails.
        if (calendar.before(scheduledStartTime) || calendar.after(scheduledEndTime)) {
            can_apply = false;
        }

        if (can_apply) {
            Timber.d("mayApplyRuleAtThisTime() - true");
        } else {
            Timber.d("mayApplyRuleAtThisTime() - false");
        }

        return can_apply;
    }


    /**
     * Replaces each known placeholder everywhere it appears; unknown tokens stay as literal text.
     * input must not be null. Name tokens are filled only when contact is non-null; otherwise they
     * remain in the text. Each time value is read at the moment of its own replacement.
     */
    public static String applyStringMap(String input, String contact) {
        if (contact != null) {
            if (input.contains("%first_name%")) {
                String firstName = resolveName(contact, "%first_name%");
                input = input.replace("%first_name%", firstName);
            }

            if (input.contains("%last_name%")) {
                String lastName = resolveName(contact, "%last_name%");
                input = input.replace("%last_name%", lastName);
            }

            if (input.contains("%name%")) {
                String displayName = resolveName(contact, "%name%");
                input = input.replace("%name%", displayName);
            }
        }

        if (input.contains("%am/pm%")) {
            Date date = new Date();
            // The AM/PM marker is lowercased, giving for example "pm".
            input = input.replace("%am/pm%", DateFormats.formatAmPm(date).toLowerCase());
        }

        if (input.contains("%app_name%")) {
            input = input.replace("%app_name%", SMSAiBotApplication.getAppContext().getString(R.string.app_name));
        }

        if (input.contains("%app_url%")) {
            input = input.replace("%app_url%", "https://responder.example/app");
        }

        if (input.contains("%battery%")) {
            input = input.replace("%battery%", DeviceInfo.getBatteryPercentText(SMSAiBotApplication.getAppContext()));
        }

        if (input.contains("%day_of_month%")) {
            Date date = new Date();
            input = input.replace("%day_of_month%", DateFormats.formatDayOfMonth(date));
        }

        if (input.contains("%day_of_week%")) {
            input = input.replace("%day_of_week%", DateFormats.currentDayOfWeek());
        }

        // %hour% is replaced before %hour_of_day%. This does not damage the longer token, because
        // the underscore after "hour" keeps it from containing "%hour%".
        if (input.contains("%hour%")) {
            input = input.replace("%hour%", DateFormats.currentHour12());
        }

        if (input.contains("%hour_of_day%")) {
            input = input.replace("%hour_of_day%", DateFormats.currentHour24());
        }

        if (input.contains("%minute%")) {
            input = input.replace("%minute%", DateFormats.currentMinute());
        }

        if (input.contains("%month_name%")) {
            input = input.replace("%month_name%", DateFormats.currentMonthName());
        }

        if (input.contains("%month_number%")) {
            input = input.replace("%month_number%", DateFormats.currentMonthNumber());
        }

        if (input.contains("%year%")) {
            input = input.replace("%year%", DateFormats.currentYear());
        }

        if (input.contains("%time_12%")) {
            input = input.replace("%time_12%", DateFormats.currentTime());
        }

        if (input.contains("%time_24%")) {
            input = input.replace("%time_24%", DateFormats.current24HourTime());
        }

        return input;
    }

    /**
     * Looks up the contact's display name on every call, so a template with several name tokens
     * triggers several lookups. First name is the text before the first space and last name the
     * text after the last space. A single-word name therefore fills both, and a missing name gives
     * an empty string.
     */
    private static String resolveName(String contact, String nameType) {
        String displayName = SmsUtils.getContactName(contact, SMSAiBotApplication.getAppContext());

        String resolvedName = "";
        if (!TextUtils.isEmpty(displayName)) {
            if (nameType.equals("%first_name%")) {
                resolvedName = displayName.split(" ")[0];
            } else if (nameType.equals("%last_name%")) {
                String[] splitName = displayName.split(" ");
                resolvedName = splitName[splitName.length - 1];
            } else if (nameType.equals("%name%")) {
                resolvedName = displayName;
            }
        }

        return resolvedName;
    }
}
