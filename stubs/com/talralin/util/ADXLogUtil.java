package com.talralin.util;

import android.util.Log;

/**
 * Stand-in for the mediation SDK (the host that loads the adapters): its log.
 */
public final class ADXLogUtil {

    private static final String TAG = "ADXLog";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logAdapterEvent(String network, String adType, String event) {
        Log.d(TAG, "[" + network + "] " + adType + " : " + event);
    }
}
