package com.tnkfactory.ad;

import android.util.Log;

public final class Logger {

    public static void e(String msg) {
        if (AdConfiguration.logging) {
            Log.e("TnkAd", msg);
        }
    }
}
