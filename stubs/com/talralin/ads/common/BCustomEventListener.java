package com.talralin.ads.common;

/**
 * Stand-in for the mediation SDK (the host that loads the adapters): what a banner adapter reports
 * to it.
 */
public interface BCustomEventListener {

    void onAdLoaded();

    void onAdError();

    void onAdImpression();

    void onPaidEvent(double ecpm);

    void onAdClicked();
}
