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
        interstitialAdapter.loadAd(this, pangleData,
                new HostListener("pangle interstitial", interstitialAdapter::show));

        Map<String, String> tnkData = new HashMap<>();
        tnkData.put("placement_id", "banner-main");
        tnkData.put("pub_id", "ixvevik-pub");
        tnkData.put("ecpm", "1.2");
        tnkData.put("test_mode", "true");
        bannerAdapter = new TnkBanner();
        bannerAdapter.setBannerAdSize(AdConstants.BANNER_AD_SIZE.BANNER_320x50);
        bannerAdapter.loadAd(this, tnkData, new HostListener("tnk banner", () -> {
            screen.addView(bannerAdapter.getAdView());
            bannerAdapter.impression();
        }));
    }

    @Override
    protected void onDestroy() {
        interstitialAdapter.destroy();
        bannerAdapter.destroy();
        super.onDestroy();
    }

    /** The mediation SDK's part: logs each adapter callback and acts on the load. */
    private static class HostListener implements ICustomEventListener, BCustomEventListener {

        private final String name;
        private final Runnable onLoaded;

        HostListener(String name, Runnable onLoaded) {
            this.name = name;
            this.onLoaded = onLoaded;
        }

        @Override
        public void onAdLoaded() {
            Log.d(TAG, name + ": loaded");
            onLoaded.run();
        }

        @Override
        public void onAdError() {
            Log.d(TAG, name + ": error");
        }

        @Override
        public void onAdImpression() {
            Log.d(TAG, name + ": impression");
        }

        @Override
        public void onPaidEvent(double ecpm) {
            Log.d(TAG, name + ": paid " + ecpm);
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, name + ": clicked");
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, name + ": closed");
        }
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
