package com.talralin.ads.common;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the mediation SDK (the host that loads the adapters): the base of an interstitial
 * adapter.
 */
public abstract class IntersCustomEvent {

    public abstract void loadAd(Context context, Map<String, String> mediationData, ICustomEventListener listener);

    public abstract void show();

    public void destroy() {
    }
}
