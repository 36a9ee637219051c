package com.bytedance.sdk.openadsdk.api.init;

/**
 * Stand-in for the com.bytedance ad SDK (an ad service): the settings that init takes.
 */
public final class PAGConfig {

    public final String appId;
    public final int gdprConsent;
    public final boolean debugLog;

    private PAGConfig(Builder builder) {
        appId = builder.appId;
        gdprConsent = builder.gdprConsent;
        debugLog = builder.debugLog;
    }

    public static final class Builder {

        private String appId;
        private int gdprConsent = 1;
        private boolean debugLog;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setGDPRConsent(int consent) {
            gdprConsent = consent;
            return this;
        }

        /** The stand-in draws no ad surface of its own, so the choice changes nothing. */
        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        /** The stand-in runs in one process. */
        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}
