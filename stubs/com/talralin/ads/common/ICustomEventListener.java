package com.talralin.ads.common;

/**
 * Stand-in for the mediation SDK (the host that loads the adapters): what an interstitial adapter
 * reports to it.
 */
public interface ICustomEventListener {

    void onAdLoaded();

    void onAdError();

    void onAdImpression();

    void onPaidEvent(double ecpm);

    void onAdClicked();

    void onAdClosed();
}
