/*
 * Replacement for com.apkfuns.logutils.LogUtils (not served): only d(Object), which writes a debug
 * line to android.util.Log, or the stack trace for a Throwable.
 */
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object msg) {
        if (msg instanceof Throwable) {
            Log.d(TAG, Log.getStackTraceString((Throwable) msg));
        } else {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
