package com.bytedance.sdk.openadsdk.api.interstitial;

/**
 * Stand-in for the com.bytedance ad SDK (an ad service): the outcome of an interstitial load.
 */
public interface PAGInterstitialAdLoadListener {

    void onAdLoaded(PAGInterstitialAd ad);

    void onError(int code, String message);
}
