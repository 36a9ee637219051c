package com.talralin.ads.common;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Stand-in for the mediation SDK (the host that loads the adapters): the base of a banner adapter.
 */
public abstract class BannerCustomEvent {

    public abstract View getAdView();

    public abstract void loadAd(Context context, Map<String, String> mediationData, BCustomEventListener listener);

    public abstract void destroy();

    public abstract void setBannerAdSize(AdConstants.BANNER_AD_SIZE adSize);

    public abstract void impression();
}
