package com.talralin.ads.mediation;

/**
 * Stand-in for the mediation SDK (the host that loads the adapters): its instance and the
 * configuration the adapters read.
 */
public final class MediationSDK {

    private static final MediationSDK INSTANCE = new MediationSDK();

    private final Configuration configuration = new Configuration();

    public static MediationSDK getInstance() {
        return INSTANCE;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public static final class Configuration {

        private final boolean sdkLog = true;

        public boolean isSdkLog() {
            return sdkLog;
        }
    }
}
