/*
 * Formats the current date or a given time as text, using a new SimpleDateFormat with the default
 * locale and time zone.
 */
package download;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间相关的工具类
 */
public class DateUtils {
    /**
     * 获取当前日期
     */
    public static String getTodayDate() {
        // 获取当前日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Gives eight digits, year then month then day, so two calls on the same day return equal
        // strings.
        return sdf.format(new Date());
    }

    public static String formatTime(long timestamp, String format) {
        // 设置时间格式
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The timestamp is in milliseconds since the epoch, and a fresh formatter per call keeps
        // calls on different threads independent.
        return sdf.format(timestamp);
    }
}
