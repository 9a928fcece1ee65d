/*
 * Parses and formats clock-style durations and builds per-day string keys from the current local
 * date.
 */
package com.base.util.time;

import android.text.TextUtils;

import java.util.Calendar;

import unnamed.CommonUtils2;

public class TimeUtil
{


    /**
     * Parses H:M:S into milliseconds by summing seconds: "01:02:03" gives 3600 + 120 + 3 = 3723,
     * returned as 3,723,000. Null or empty input gives 0.
     */
    public static int parseDurationMs(String time) {
        int minutes = 0;

        if(!TextUtils.isEmpty(time)){
            String[] split = time.split(":");
            // With fewer than three fields this returns 0. Fields after the third are ignored, and
            // a non-numeric field throws NumberFormatException.
            if(split.length < 3) return 0;

            minutes += Integer.parseInt(split[0]) * 60 * 60 ;
            minutes += Integer.parseInt(split[1]) * 60  ;
            minutes += Integer.parseInt(split[2]);
        }

        // The int product wraps for totals above 2,147,483 seconds, about 596 hours.
        return minutes * 1000;
    }


    public static String getDateKey( String key)
    {
        // Uses the default time zone, so the key changes at local midnight.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0. Fields are appended without padding, except the day in
        // November and December: padded there, days 1 to 9 do not repeat the keys of January 11
        // to 29.
        int month = now.get(Calendar.MONTH) + 1;
        int date = now.get(Calendar.DAY_OF_MONTH);
        return  key + year + month + (month >= 11 && date < 10 ? "0" + date : String.valueOf(date));
    }

    /**
     * Splits the time into hours, minutes and seconds: 3,725,000 ms is 3725 s, which gives 1, 2
     * and 5. Each field under 10 goes through CommonUtils2.concatLong with "0".
     */
    public static String formatTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        // Any input under one second, negatives included, gives "00:00".
        if (totalSeconds <= 0) {

            return "00:00";
        } else {
            long seconds = totalSeconds % 60;
            long minutes = totalSeconds % 3600 / 60;
            long hours = totalSeconds / 3600;
            StringBuilder stringBuilder = new StringBuilder();
            // The hour field appears only when it is nonzero, so 125,000 ms yields only the
            // minutes 2 and seconds 5. Hours of 10 or more are appended as they are.
            if (hours > 0) {
                stringBuilder.append(hours < 10L ? CommonUtils2.concatLong(hours,"0") : hours).append(":");
            }

            stringBuilder.append(minutes < 10L ? CommonUtils2.concatLong(minutes,"0") : minutes).append(":");
            return stringBuilder.append(seconds < 10L ? CommonUtils2.concatLong(seconds,"0") : seconds).toString();
        }
    }
}
