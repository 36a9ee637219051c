package com.tnkfactory.ad;

import android.content.Context;

/**
 * Process-wide settings: logging, read by Logger, and the publisher id, read by the requests.
 */
public final class AdConfiguration {

    static boolean logging = false;
    private static String publisherId = null;

    public static void enableLogging(boolean enable) {
        logging = enable;
    }

    public static void setPublisherId(Context context, String id) {
        publisherId = id;
    }

    public static String getPublisherId() {
        return publisherId;
    }
}
