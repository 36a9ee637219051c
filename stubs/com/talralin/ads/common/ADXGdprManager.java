package com.talralin.ads.common;

import android.content.Context;

/**
 * Stand-in for the mediation SDK (the host that loads the adapters): the stored GDPR consent
 * result, an ordinal of ADXGDPR.ADXConsentState; the first state when none is stored.
 */
public final class ADXGdprManager {

    public static final String PREFS = "adx_gdpr";
    public static final String KEY_RESULT = "result";

    public static int getResultGDPR(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_RESULT, 0);
    }
}
