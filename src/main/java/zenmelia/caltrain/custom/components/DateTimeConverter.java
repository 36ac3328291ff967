/*
 * Converts timetable time strings and dates into display text for tabs and news. Time strings
 * start with four digits HHmm, where the hour may be 24 or more for trips after midnight;
 * parseTime puts them on today or tomorrow, and convertTime renders them in 12- or 24-hour form
 * following the device setting, read through the app instance. Date labels use TODAY, YESTERDAY or
 * TOMORROW only within the current year and fall back to a formatted date.
 */
package zenmelia.caltrain.custom.components;

import android.text.format.DateFormat;

import zenmelia.caltrain.CaltrainApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeConverter {

    /**
     * Example: "2530" gives hour 25, so tomorrow is true, hour becomes 1, minutes 30, and the
     * result is 01:30 on the next day.
     */
    public static Date parseTime(String time) {
        // extract time
        int hour = Integer.parseInt(time.substring(0, 2));
        boolean tomorrow = hour >= 24;
        hour %= 24;
        int minutes = Integer.parseInt(time.substring(2, 4));
        // set specified time on today's date, moving to tomorrow for hours past midnight
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Seconds and milliseconds stay those of the current moment, so the result is not on a
        // whole minute.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        if (tomorrow)
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTime();
    }

    /**
     * Converts a string representing time in 24hr format into string
     * representing same time int 12hr or 24hr format depending on the user's
     * settings.
     *
     * @param time in 24hr format (24hr clock)
     * @return e.g. 10:24p or 22:24
     */
    public static String convertTime(String time) {
        // Convert
        int hour = Integer.parseInt(time.substring(0, 2)) % 24;
        int minutes = Integer.parseInt(time.substring(2, 4));
        // Unlike parseTime, the day is never advanced: "2415" becomes 00:15 today, shown as
        // "12:15a" or "00:15".
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        return convertTime(calendar.getTime());
    }

    public static String convertTime(Date time) {
        // Needs CaltrainApp.onCreate to have run, since the setting is read through its instance.
        boolean is24HoursFormat = DateFormat.is24HourFormat(CaltrainApp.getInstance());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        String result;
        if (is24HoursFormat) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            result = String.format(Locale.US, "%02d:%02d", hour, minute);
        } else {
            // Calendar.HOUR runs 0 to 11, so noon and midnight both come back as 0.
            int hour = calendar.get(Calendar.HOUR);
            int minute = calendar.get(Calendar.MINUTE);
            hour = hour == 0 ? 12 : hour;
            String am_pm = calendar.get(Calendar.AM_PM) == Calendar.AM ? "a" : "p";
            result = String.format(Locale.US, "%d:%02d" + am_pm, hour, minute);
            // Example: 9:05 pm gives "9:05p", padded to " 9:05p" so it lines up with "10:05p".
            if (hour < 10)
                // if hour number contain only one digit, then add space to align AM/PM
                result = " " + result;
        }
        return result;
    }

    public static String convertDateForTab(Date date) {
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date());
        Calendar customCalendar = Calendar.getInstance();
        customCalendar.setTime(date);

        // check if the user picked up a date (not today) in the same year
        if (customCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
            int customDayOfYear = customCalendar.get(Calendar.DAY_OF_YEAR);
            int nowDayOfYear = nowCalendar.get(Calendar.DAY_OF_YEAR);
            if (customDayOfYear == nowDayOfYear)
                return "TODAY";
            if (customDayOfYear == nowDayOfYear - 1)
                return "YESTERDAY";
            if (customDayOfYear == nowDayOfYear + 1)
                return "TOMORROW";
        }

        // Fixed US locale, so months are always English abbreviations such as "5 Mar".
        return new SimpleDateFormat("d MMM", Locale.US).format(date);
    }

    static String convertDateForNews(Date date) {
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date());
        Calendar customCalendar = Calendar.getInstance();
        customCalendar.setTime(date);
        // Unlike the tab label, this short date follows the device's default locale.
        java.text.DateFormat dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT);

        if (customCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
            if (customCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR))
                return "TODAY";
            else if (customCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR) - 1)
                return "YESTERDAY";
        }
        return dateFormat.format(date);
    }

    static String convertDateTimeForNews(Date date) {
        // Gives text such as "TODAY, 10:24p" or "YESTERDAY, 22:24".
        return convertDateForNews(date) + ", " + convertTime(date);
    }
}
