/*
 * Shows a Tnk banner for the mediation layer. loadAd reads the placement, eCPM, test mode and
 * publisher id, and then requestAd builds a fresh BannerAdView, which getAdView hands to the host.
 * The view's listener reports only the first load or error of each request, guarded by mIsLoaded,
 * while every click is forwarded. Impressions and the paid eCPM are reported when the host calls
 * impression(), not from a Tnk callback.
 */
package com.talralin.ads.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talralin.ads.common.AdConstants;
import com.talralin.ads.common.BCustomEventListener;
import com.talralin.ads.common.BannerCustomEvent;
import com.talralin.util.ADXLogUtil;
import com.tnkfactory.ad.AdConfiguration;
import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdListener;
import com.tnkfactory.ad.BannerAdView;

import java.util.Map;

public class TnkBanner extends BannerCustomEvent {
    private static final String TAG = "TnkBanner";

    private BCustomEventListener mCustomEventListener;
    private Context mContext;
    private BannerAdView mBannerAdView;
    private String mAdUnitId;
    private AdConstants.BANNER_AD_SIZE mBannerAdSize;

    private double mEcpm;
    private boolean mIsLoaded;
    private boolean mTestMode;

    @Override
    public View getAdView() {
        return mBannerAdView;
    }

    @Override
    public void loadAd(Context context, Map<String, String> mediationData, BCustomEventListener listener) {
        ADXLogUtil.d(TAG, ":::loadAd:::" + mediationData);

        mCustomEventListener = listener;
        mContext = context;

        mAdUnitId = mediationData.get("placement_id");
        try {
            // A missing or non-numeric "ecpm" is caught and leaves mEcpm at its previous value,
            // 0.0 for a new instance.
            mEcpm = Double.parseDouble(mediationData.get("ecpm"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTestMode = false;
        if (mediationData.containsKey("test_mode")) {
            // parseBoolean is true only for "true" in any letter case, so "1" or "yes" leave test
            // mode off. When test mode is on, Tnk logging is enabled globally.
            mTestMode = Boolean.parseBoolean(mediationData.get("test_mode"));
        }
        if (mTestMode) {
            AdConfiguration.enableLogging(true);
        }

        // The publisher id is set on Tnk's global configuration before the placement check, so it
        // applies even when this load then fails.
        String pubId = mediationData.get("pub_id");
        if (!TextUtils.isEmpty(pubId)) {
            AdConfiguration.setPublisherId(mContext, pubId);
        }

        if (TextUtils.isEmpty(mAdUnitId)) {
            Log.d(TAG, "The AdUnitId cannot be null.");
            if(mCustomEventListener != null)
                mCustomEventListener.onAdError();
            return;
        }

        if (TextUtils.isEmpty(mAdUnitId)) {
            Log.d(TAG, "The adunit id cannot be null.");
            if(mCustomEventListener != null)
                mCustomEventListener.onAdError();
            return;
        }

        if (mContext == null) {
            Log.d(TAG, "Context cannot be null.");
            if(mCustomEventListener != null)
                mCustomEventListener.onAdError();
            return;
        }

        requestAd();
    }

    private void requestAd() {
        ADXLogUtil.logAdapterEvent("Tnk", "Banner", "Load");
        // Each request creates a new view, so getAdView returns null until a loadAd call gets this
        // far.
        mBannerAdView = new BannerAdView(mContext, mAdUnitId);
        mBannerAdView.setListener(new AdListener() {
            @Override
            public void onLoad(AdItem adItem) {
                // Whichever of onLoad or onError fires first wins, and any later load or error
                // callback is ignored, so the host hears one outcome per request.
                if (mIsLoaded) {
                    return;
                }
                mIsLoaded = true;
                ADXLogUtil.logAdapterEvent("Tnk", "Banner", "Success");
                if(mCustomEventListener != null)
                    mCustomEventListener.onAdLoaded();
            }

            @Override
            public void onError(AdItem adItem, AdError adError) {
                if (mIsLoaded) {
                    return;
                }
                mIsLoaded = true;
                ADXLogUtil.logAdapterEvent("Tnk", "Banner", "Failure, " + adError.getMessage());
                if(mCustomEventListener != null)
                    mCustomEventListener.onAdError();
            }

            @Override
            public void onClick(AdItem adItem) {
                ADXLogUtil.logAdapterEvent("Tnk", "Banner", "Click");
                if(mCustomEventListener != null)
                    mCustomEventListener.onAdClicked();
            }
        });
        // Reset right before load() so that the new request's first callback passes the guard,
        // even if this instance loaded before.
        mIsLoaded = false;
        mBannerAdView.load();
    }

    @Override
    public void destroy() {
        ADXLogUtil.d(TAG, ":::destroy:::");
        mCustomEventListener = null;

        if (mBannerAdView != null) {
            // After destroy the field is null, so getAdView returns null.
            mBannerAdView.removeAllViews();
            mBannerAdView = null;
        }
    }

    @Override
    public void setBannerAdSize(AdConstants.BANNER_AD_SIZE adSize) {
        mBannerAdSize = adSize;
    }

    /**
     * The impression is reported before the paid event, and the paid value is the eCPM from the
     * mediation data.
     */
    @Override
    public void impression() {
        ADXLogUtil.logAdapterEvent("Tnk", "Banner", "Impression");
        if(mCustomEventListener != null) {
            mCustomEventListener.onAdImpression();
            mCustomEventListener.onPaidEvent(mEcpm);
        }
    }
}
