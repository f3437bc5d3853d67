/*
 * Maps readable labels to the %token% placeholders usable in reply text, stored as one flat array.
 */
package elvetix.markymark.com.smsairesponder2.responses;

public class DefaultAnswers {

    /**
     * Entries come in pairs: an even index holds a label and the next index holds its token. For
     * example, index 4 "Name" goes with index 5 "%name%". There are 17 pairs, 34 entries, and the
     * length must stay even.
     */
    public static final String[] placeholderPairs = {
            "Name (first)","%first_name%",
            "Name (last)","%last_name%",
            "Name","%name%",
            "am/pm","%am/pm%",
            "App name","%app_name%",
            "App URL", "%app_url%",
            "Battery level","%battery%",
            "Day of Month","%day_of_month%",
            "Day of week","%day_of_week%",
            "Hour (12)","%hour%",
            "Hour (24)","%hour_of_day%",
            "Minute","%minute%",
            "Month (name)","%month_name%",
            "Month (number)","%month_number%",
            "Year","%year%",
            "Time (12)","%time_12%",
            "Time (24)","%time_24%"
    };
}
