/*
 * Formats the current moment, or a given Date, as text, using one shared SimpleDateFormat per
 * pattern. Each current* method formats a new Date, so two calls in a row can fall on either side
 * of a minute or day boundary. The methods that take a Date return null for null. isSameDay
 * compares two instants by calendar day in the default time zone.
 */
package elvetix.markymark.com.smsairesponder2.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateFormats {

    /**
     * Most patterns use the default locale read when the class loads, so month names, weekday
     * names and the AM/PM marker follow the device language from then on.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
    private static final SimpleDateFormat twentyFourHourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private static final SimpleDateFormat dayOfWeekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());

    private static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

    private static final SimpleDateFormat longDateFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());
    /**
     * This pattern is fixed to Locale.US so digits stay ASCII in any device language. Z writes the
     * zone as a numeric offset such as +0100, after milliseconds padded to three digits.
     */
    private static final SimpleDateFormat isoTimestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    private static final SimpleDateFormat amPmFormat = new SimpleDateFormat("a", Locale.getDefault());
    private static final SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("d", Locale.getDefault());
    private static final SimpleDateFormat hour12Format = new SimpleDateFormat("h", Locale.getDefault());
    /**
     * H gives 0 to 23 without padding, and h gives 1 to 12. For 13:05 this pattern yields "13",
     * while hour12Format yields "1".
     */
    private static final SimpleDateFormat hour24Format = new SimpleDateFormat("H", Locale.getDefault());
    private static final SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
    private static final SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
    private static final SimpleDateFormat monthNumberFormat = new SimpleDateFormat("M", Locale.getDefault());


    public static String currentTime() {
        return timeFormat.format(new Date());
    }

    public static String current24HourTime() {
        return twentyFourHourFormat.format(new Date());
    }

    public static String currentDayOfWeek() {
        return dayOfWeekFormat.format(new Date());
    }

    public static String currentYear() {
        return yearFormat.format(new Date());
    }

    public static String currentLongDate() {
        return longDateFormat.format(new Date());
    }

    public static String currentHour12() {
        return hour12Format.format(new Date());
    }

    public static String currentHour24() {
        return hour24Format.format(new Date());
    }

    public static String currentMinute() {
        return minuteFormat.format(new Date());
    }

    public static String currentMonthName() {
        return monthNameFormat.format(new Date());
    }

    public static String currentMonthNumber() {
        return monthNumberFormat.format(new Date());
    }

    public static String formatIsoTimestamp(Date date) {
        return date == null ? null : isoTimestampFormat.format(date);
    }

    public static String formatAmPm(Date date) {
        return date == null ? null : amPmFormat.format(date);
    }

    public static String formatDayOfMonth(Date date) {
        return date == null ? null : dayOfMonthFormat.format(date);
    }

    /**
     * Null on either side gives false. Otherwise both instants are put into default-zone calendars
     * and compared by year, month and day of month. So 23:59 and 00:01 of the next day are
     * different days, although only two minutes apart.
     */
    public static boolean isSameDay(Date a, Date b) {
        boolean isSameDay = true;

        if(a == null || b == null) {
            isSameDay = false;
        } else {
            Calendar calendarA = GregorianCalendar.getInstance();
            calendarA.setTime(a);

            Calendar calendarB = GregorianCalendar.getInstance();
            calendarB.setTime(b);

            if(calendarA.get(Calendar.YEAR) != calendarB.get(Calendar.YEAR)
                    || calendarA.get(Calendar.MONTH) != calendarB.get(Calendar.MONTH)
                    || calendarA.get(Calendar.DAY_OF_MONTH) != calendarB.get(Calendar.DAY_OF_MONTH)
                    ) {
                isSameDay = false;
            }
        }

        return isSameDay;
    }
}
