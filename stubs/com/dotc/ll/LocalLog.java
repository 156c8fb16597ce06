/*
 * Stand-in for the logging library com.dotc.ll, which can't be had: logs through android.util.Log
 * under the @LocalLogTag of the calling class, or "LocalLog" when it has none.
 */
package com.dotc.ll;

import android.util.Log;

public class LocalLog {

    public static void d(String msg) {
        Log.d(tag(), msg);
    }

    public static void i(String msg) {
        Log.i(tag(), msg);
    }

    public static void w(String msg) {
        Log.w(tag(), msg);
    }


    private static String tag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        try {
            String name = caller.getClassName();
            int inner = name.indexOf('$');
            LocalLogTag tag = Class.forName(inner < 0 ? name : name.substring(0, inner)).getAnnotation(LocalLogTag.class);
            if (tag != null) {
                return tag.value();
            }
        } catch (ClassNotFoundException ignore) {
        }
        return "LocalLog";
    }
}
