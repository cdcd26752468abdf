// Stand-in for the UTE watch SDK's LogUtils (com.yc.utesdk): its log switches; with both on, the stand-in logs each command sent.
package com.yc.utesdk.log;

public class LogUtils {
    private static volatile boolean logEnable, printEnable;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void setPrintEnable(boolean enable) {
        printEnable = enable;
    }

    /** Whether the stand-in logs its commands (both switches on). */
    public static boolean isPrinting() {
        return logEnable && printEnable;
    }
}
