/*
 * Formats millisecond durations into two-digit hour, minute and second fields, and cuts a year
 * prefix from 8-char strings.
 */
package com.ixrerix.times.util;

import java.text.DecimalFormat;

public class TimeFormatUtils {
    private static DecimalFormat df = new DecimalFormat("00");

    public static String formatDuration(long duration, String format) {

        // Integer division truncates and hours do not wrap: 3,725,000 ms is 3725 s and 62 min,
        // giving 01, 02 and 05.
        long secends = duration / 1000;
        long minutes = secends / 60;

        String hhs = df.format(minutes / 60);
        String mms = df.format(minutes % 60);
        String sss = df.format(secends % 60);


        // A null format returns hh:mm:ss before the zeroing of non-positive durations below.
        if (format == null) {
            return hhs + ":" + mms + ":" + sss;
        }

        // 对于部分没有时长的媒资，统一处理为00:00:00
        if (duration <= 0) {
            hhs = "00";
            mms = "00";
            sss = "00";
        }

        // Every occurrence is replaced, in the order hh, mm, ss.
        if (format.contains("hh")) {
            format = format.replace("hh", hhs);
        }

        if (format.contains("mm")) {
            format = format.replace("mm", mms);
        }

        if (format.contains("ss")) {
            format = format.replace("ss", sss);
        }

        return format;

    }



    public static String extractYear(String def){
        String year = def;
        if (def!=null){
            // Only length-8 strings are cut to their first four chars, so 12345678 gives 1234.
            // Null and other lengths come back unchanged.
            if (def.length()==8){
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(def.substring(0,4));
                year = stringBuffer.toString();
            }
        }
        return year;
    }

}
