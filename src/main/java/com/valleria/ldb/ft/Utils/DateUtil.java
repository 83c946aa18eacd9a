package com.valleria.ldb.ft.Utils;

/** Days left of a membership begun at updateTime (millis as text); 0 or less once run out. */
public class DateUtil {
    private static final double DAY = 24 * 3600 * 1000.0;

    public static int getRestDays(String updateTime, String type) {
        return restDays(updateTime, "month".equals(type) ? 30 : 90);
    }

    public static int getRestDays(String updateTime) {
        return restDays(updateTime, 365);
    }

    private static int restDays(String updateTime, int days) {
        return (int) Math.ceil((Long.parseLong(updateTime) + days * DAY - System.currentTimeMillis()) / DAY);
    }
}
