/*
 * Logging sink that discards every message; callers still pay for building the text.
 */
package download;

/**
 * 日志工具类，当前不输出任何内容
 */
public class DebugLog {
    public static void log(String msg) {
    }
}
