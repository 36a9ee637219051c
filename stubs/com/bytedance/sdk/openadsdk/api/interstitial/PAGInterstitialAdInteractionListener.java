package com.bytedance.sdk.openadsdk.api.interstitial;

/**
 * Stand-in for the com.bytedance ad SDK (an ad service): what a shown interstitial reports.
 */
public interface PAGInterstitialAdInteractionListener {

    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
