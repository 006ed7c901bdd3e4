// Stand-in for the in-house com.lt framework's DebugHelper: writes to android.util.Log.
package com.lt.common;

import android.util.Log;

public class DebugHelper {
    private static final String TAG = "DebugHelper";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
