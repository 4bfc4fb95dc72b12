/*
 * Holds one start-of-range instant chosen by setRange and formats it as a compact timestamp. Each
 * range helper computes its instant in the default time zone relative to the current clock.
 */
package com.ixrerix.times.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateRange {

    private long timeMillis;

    /**
     * Any type outside 0 to 4 leaves timeMillis unchanged, which is the epoch if no valid type was
     * ever set.
     */
    public void setRange(int type) {
        switch(type) {
            case 0://今天
                timeMillis = startOfToday();
                break;
            case 1://这周
                timeMillis = startOfWeek();
                break;
            case 2://过去一周
                timeMillis = lastWeek();
                break;
            case 3://过去一个月
                timeMillis = lastMonth();
                break;
            case 4://过去三个月
                timeMillis = last3Months();
                break;
            default:
        }
    }

    public String formatTime() {
        // Produces 14 digits from year to second in 24-hour time, so 3:05:09 PM ends in 150509.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date(timeMillis));
    }

    public long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar.getTimeInMillis();
    }

    public long startOfWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        // Moves back within the current week to its locale-defined first day, so on a Wednesday
        // with Sunday-first weeks the result is the preceding Sunday at 00:00.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return calendar.getTimeInMillis();
    }

    public long lastWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);
        return calendar.getTimeInMillis();
    }

    public long lastMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day, so one month back from a 31st into a 30-day month lands on
        // the 30th; the time of day is kept.
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTimeInMillis();
    }

    public long last3Months() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -3);
        return calendar.getTimeInMillis();
    }
}
