package com.ixvevik;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.talralin.ads.adapter.PangleInterstitialAd;
import com.talralin.ads.adapter.TnkBanner;
import com.talralin.ads.common.AdConstants;
import com.talralin.ads.common.BCustomEventListener;
import com.talralin.ads.common.ICustomEventListener;
import com.tnkfactory.ad.AdConfiguration;
import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdListener;
import com.tnkfactory.ad.FeedAdView;
import com.tnkfactory.ad.InterstitialAdItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's start: does the mediation SDK's part for the two adapters and uses the ad SDK as an
 * app does.
 */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    private PangleInterstitialAd interstitialAdapter;
    private TnkBanner bannerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        setContentView(screen);

        AdConfiguration.setPublisherId(this, "ixvevik-pub");

        FeedAdView feed = new FeedAdView(this, "feed-main");
        feed.setListener(new LogListener("feed"));
        screen.addView(feed);
        feed.load();

        final InterstitialAdItem interstitial = new InterstitialAdItem(this, "interstitial-main");
        interstitial.setListener(new LogListener("interstitial") {
            @Override
            public void onLoad(AdItem adItem) {
                super.onLoad(adItem);
                interstitial.show();
                Log.d(TAG, "interstitial: shown");
            }
        });
        interstitial.load();

        Map<String, String> pangleData = new HashMap<>();
        pangleData.put("app_id", "8025677");
        pangleData.put("placement_id", "980088188");
        pangleData.put("ecpm", "2.5");
        interstitialAdapter = new PangleInterstitialAd();
        interstitialAdapter.loadAd(this, pangleData, new ICustomEventListener() {
            public void onAdLoaded() {
                Log.d(TAG, "pangle interstitial: loaded");
                // The adapter keeps the loaded ad only after this callback returns.
                screen.post(interstitialAdapter::show);
            }
            public void onAdError() { Log.d(TAG, "pangle interstitial: error"); }
            public void onAdImpression() { Log.d(TAG, "pangle interstitial: impression"); }
            public void onPaidEvent(double ecpm) { Log.d(TAG, "pangle interstitial: paid " + ecpm); }
            public void onAdClicked() { Log.d(TAG, "pangle interstitial: clicked"); }
            public void onAdClosed() { Log.d(TAG, "pangle interstitial: closed"); }
        });

        Map<String, String> tnkData = new HashMap<>();
        tnkData.put("placement_id", "banner-main");
        tnkData.put("pub_id", "ixvevik-pub");
        tnkData.put("ecpm", "1.2");
        tnkData.put("test_mode", "true");
        bannerAdapter = new TnkBanner();
        bannerAdapter.setBannerAdSize(AdConstants.BANNER_AD_SIZE.BANNER_320x50);
        bannerAdapter.loadAd(this, tnkData, new BCustomEventListener() {
            public void onAdLoaded() {
                Log.d(TAG, "tnk banner: loaded");
                screen.addView(bannerAdapter.getAdView());
                bannerAdapter.impression();
            }
            public void onAdError() { Log.d(TAG, "tnk banner: error"); }
            public void onAdImpression() { Log.d(TAG, "tnk banner: impression"); }
            public void onPaidEvent(double ecpm) { Log.d(TAG, "tnk banner: paid " + ecpm); }
            public void onAdClicked() { Log.d(TAG, "tnk banner: clicked"); }
        });
    }

    @Override
    protected void onDestroy() {
        interstitialAdapter.destroy();
        bannerAdapter.destroy();
        super.onDestroy();
    }

    private static class LogListener extends AdListener {

        private final String name;

        LogListener(String name) {
            this.name = name;
        }

        @Override
        public void onLoad(AdItem adItem) {
            Log.d(TAG, name + ": loaded");
        }

        @Override
        public void onError(AdItem adItem, AdError error) {
            Log.d(TAG, name + ": error " + error + " (" + error.getMessage() + ")");
        }

        @Override
        public void onClick(AdItem adItem) {
            Log.d(TAG, name + ": clicked");
        }
    }
}
