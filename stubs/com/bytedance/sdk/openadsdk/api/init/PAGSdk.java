package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the com.bytedance ad SDK (an ad service): init succeeds when the config has an app
 * id, and the config is remembered for the process.
 */
public final class PAGSdk {

    public static PAGConfig config;

    public interface PAGInitCallback {

        void success();

        void fail(int code, String msg);
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static void init(Context context, PAGConfig pagConfig, PAGInitCallback callback) {
        if (pagConfig == null || TextUtils.isEmpty(pagConfig.appId)) {
            callback.fail(4000, "app id is missing");
            return;
        }
        config = pagConfig;
        if (pagConfig.debugLog) {
            Log.d("PAGSdk", "init " + pagConfig.appId + ", gdpr consent " + pagConfig.gdprConsent);
        }
        callback.success();
    }
}
