package com.bytedance.sdk.openadsdk.api.interstitial;

/**
 * Stand-in for the com.bytedance ad SDK (an ad service): an interstitial request.
 */
public class PAGInterstitialRequest {
}
