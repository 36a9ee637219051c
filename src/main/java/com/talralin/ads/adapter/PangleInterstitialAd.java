/*
 * Loads and shows a Pangle interstitial for a mediation layer, and reports each outcome through
 * the ICustomEventListener passed to loadAd. loadAd checks the context and the mediation keys,
 * starts the Pangle SDK first if it is not yet running, and then requestAd stores the loaded ad in
 * mInterstitialAd. show() can display the ad only once that field is set. The eCPM read in loadAd
 * is sent as the paid value with each impression, and destroy() drops the listener so later SDK
 * callbacks reach no one.
 */
package com.talralin.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talralin.ads.common.ADXGdprManager;
import com.talralin.ads.common.ICustomEventListener;
import com.talralin.ads.common.IntersCustomEvent;
import com.talralin.ads.mediation.MediationSDK;
import com.talralin.gdpr.ADXGDPR;
import com.talralin.util.ADXLogUtil;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

import java.util.Map;

public class PangleInterstitialAd extends IntersCustomEvent {

    private static final String TAG = PangleInterstitialAd.class.getSimpleName();

    private Activity mActivity;
    private ICustomEventListener mCustomEventListener;

    private String mAdUnitId;
    private String mAppId;
    private double mEcpm;

    private PAGInterstitialAd mInterstitialAd;

    @Override
    public void loadAd(Context context, Map<String, String> mediationData, ICustomEventListener listener) {
        ADXLogUtil.d(TAG, ":::loadAd:::" + mediationData);

        mCustomEventListener = listener;

        // A null or non-Activity context fails at once, before mediationData is read, because the
        // ad is later shown with this Activity.
        if (context == null) {
            Log.d(TAG, "Activity cannot be null.");
            if(mCustomEventListener != null)
                mCustomEventListener.onAdError();
            return;
        } else if (!(context instanceof Activity)) {
            Log.d(TAG, "An Activity Context is required.");
            if(mCustomEventListener != null)
                mCustomEventListener.onAdError();
            return;
        }

        mActivity = (Activity) context;

        mAppId = mediationData.get("app_id");
        mAdUnitId = mediationData.get("placement_id");
        // If "ecpm" is absent (parseDouble throws on null) or is not a number, the exception is
        // swallowed and mEcpm keeps its previous value, which is 0.0 on a fresh instance; "2.5"
        // gives 2.5.
        try {
            mEcpm = Double.parseDouble(mediationData.get("ecpm"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(mAppId)) {
            Log.d(TAG, "The AppId cannot be null.");
            if(mCustomEventListener != null)
                mCustomEventListener.onAdError();
            return;
        }

        if (TextUtils.isEmpty(mAdUnitId)) {
            Log.d(TAG, "The AdUnitId cannot be null.");
            if(mCustomEventListener != null)
                mCustomEventListener.onAdError();
            return;
        }

        // When the SDK is already initialized, the request goes out now. Otherwise it waits for
        // the init success callback, and an init failure is reported as a load error so the host
        // still gets an outcome.
        if (!PAGSdk.isInitSuccess()) {
            PAGSdk.init(mActivity, buildConfig(), new PAGSdk.PAGInitCallback() {
                @Override
                public void success() {
                    Log.i(TAG, "Pangle SDK initialization is completed.");
                    requestAd();
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i(TAG, "Pangle SDK failed to initialize. (" + code + ", " + msg + ")");
                    if(mCustomEventListener != null)
                        mCustomEventListener.onAdError();
                }
            });
        } else {
            requestAd();
        }
    }

    private void requestAd() {
        ADXLogUtil.logAdapterEvent("Pangle", "InterstitialAd", "Load");
        PAGInterstitialRequest request = new PAGInterstitialRequest();
        PAGInterstitialAd.loadAd(mAdUnitId, request, new PAGInterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                ADXLogUtil.logAdapterEvent("Pangle", "InterstitialAd", "Success");
                // Set before the host hears of the load, so show() works inside onAdLoaded.
                mInterstitialAd = pagInterstitialAd;
                if(mCustomEventListener != null)
                    mCustomEventListener.onAdLoaded();
            }

            @Override
            public void onError(int code, String message) {
                ADXLogUtil.logAdapterEvent("Pangle", "InterstitialAd", "Failure, " + code + "(" + message + ")");
                if(mCustomEventListener != null)
                    mCustomEventListener.onAdError();
            }
        });
    }

    @Override
    public void show() {
        if (mInterstitialAd != null) {
            // The interaction listener is attached just before display on each show() call, so the
            // showing callback is in place when the ad appears.
            mInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                @Override
                public void onAdShowed() {
                    ADXLogUtil.logAdapterEvent("Pangle", "InterstitialAd", "Impression");
                    if(mCustomEventListener != null) {
                        mCustomEventListener.onAdImpression();
                        // The paid value is the eCPM from the mediation data, not a figure that
                        // Pangle reports.
                        mCustomEventListener.onPaidEvent(mEcpm);
                    }

                }

                @Override
                public void onAdClicked() {
                    ADXLogUtil.logAdapterEvent("Pangle", "InterstitialAd", "Click");
                    if(mCustomEventListener != null)
                        mCustomEventListener.onAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    ADXLogUtil.logAdapterEvent("Pangle", "InterstitialAd", "Closed");
                    if(mCustomEventListener != null)
                        mCustomEventListener.onAdClosed();
                }
            });
            mInterstitialAd.show(mActivity);
        } else {
            // With no loaded ad the call only logs, and the host is not told.
            Log.d(TAG, "Interstitial ad not ready.");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        ADXLogUtil.d(TAG, ":::destroy:::");
        // Each SDK callback checks this field for null, so events that arrive after destroy are
        // dropped.
        mCustomEventListener = null;

        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }
	
	/**
	 * Within this class it is called only when the SDK is not yet initialized, so its consent and
	 * debug settings take effect on that first init only. Denied is passed as consent 0, and any
	 * other stored state is passed as 1.
	 */
	private PAGConfig buildConfig() {
		// The stored GDPR result is the ordinal of an ADXConsentState.
		return new PAGConfig.Builder().appId(mAppId)
				.setGDPRConsent(ADXGDPR.ADXConsentState.values()[ADXGdprManager.getResultGDPR(mActivity)] == ADXGDPR.ADXConsentState.ADXConsentStateDenied ? 0 : 1)
				.useTextureView(false)
				.debugLog(MediationSDK.getInstance().getConfiguration().isSdkLog())
				.supportMultiProcess(true)
				.build();
	}
}
