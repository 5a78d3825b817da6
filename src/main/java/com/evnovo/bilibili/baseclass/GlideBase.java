/*
 * Loads the native library "glidelib" when the class is first initialized and exposes static
 * native methods whose string results come entirely from that library.
 */
package com.evnovo.bilibili.baseclass;

public class GlideBase {

    static {
        System.loadLibrary("glidelib");
    }

    public native static String getOri();

    public native static String getTitle();

    public native static String getReferer();

    public native static String decodeC(String strA, int intB);

    public native static String getWindowsUA();

    public native static String getMacUA();

}
