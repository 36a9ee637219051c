/*
 * Exercises the two mediation adapters, PangleInterstitialAd and TnkBanner, against the PAG SDK
 * stubs and the ad SDK inside a Robolectric activity. Each Recorder implements both listener
 * interfaces and writes every callback an adapter makes into the shared events list, which the
 * tests compare with the expected order. setUp clears the static PAGSdk.config and the publisher
 * id, so init state from one test does not leak into the next.
 */
package com.talralin.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.talralin.ads.common.ADXGdprManager;
import com.talralin.ads.common.BCustomEventListener;
import com.talralin.ads.common.ICustomEventListener;
import com.talralin.gdpr.ADXGDPR;
import com.tnkfactory.ad.AdConfiguration;
import com.tnkfactory.ad.BannerAdView;
import com.tnkfactory.ad.pub.AdViewLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * Shared by every Recorder of a test, so events from several adapters land in one list.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /** Records what an adapter reports to the host. */
    private class Recorder implements ICustomEventListener, BCustomEventListener {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdError() { events.add("error"); }
        public void onAdImpression() { events.add("impression"); }
        public void onPaidEvent(double ecpm) { events.add("paid " + ecpm); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdClosed() { events.add("closed"); }
    }

    @Before
    public void setUp() {
        // PAGSdk.config is static; clearing it makes isInitSuccess false, so each test starts with
        // an uninitialized SDK.
        PAGSdk.config = null;
        AdConfiguration.setPublisherId(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes keys and values alternately, so the argument count must be even: data("a", "1") gives
     * {a=1}.
     */
    private static Map<String, String> data(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    /**
     * Runs the main-looper tasks already due, which is where the stub and the SDK deliver load
     * results.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pangleLoadsShowsAndReports() {
        Map<String, String> data = data("app_id", "app", "placement_id", "p1", "ecpm", "2.5");
        PangleInterstitialAd ad = new PangleInterstitialAd();
        // The host shows the ad from inside onAdLoaded, as mediation does.
        ad.loadAd(activity, data, new Recorder() {
            public void onAdLoaded() { super.onAdLoaded(); ad.show(); }
        });
        // Runs the posted load: the stub delivers onAdLoaded, the recorder calls show(), and the
        // dialog appears.
        idle();
        Object config = PAGSdk.config;
        // With no consent result stored the adapter passes consent 1; the second test stores a
        // denial and expects 0.
        assertEquals(1, PAGSdk.config.gdprConsent);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The stub's dialog content holds its vertical LinearLayout: child 0 is the ad
        // placeholder, child 1 the Close button.
        ViewGroup root = (ViewGroup)dialog.findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup)root.getChildAt(0);
        content.getChildAt(0).performClick();
        content.getChildAt(1).performClick();
        // Lets the dialog's dismiss callback arrive before the events are read.
        idle();
        // impression and paid 2.5 follow the stub's onAdShowed; 2.5 is the ecpm string from the
        // data.
        assertEquals(List.of("loaded", "impression", "paid 2.5", "clicked", "closed"), events);

        // A second adapter does not init the SDK again; after destroy() nothing arrives.
        PangleInterstitialAd second = new PangleInterstitialAd();
        second.loadAd(activity, data, new Recorder());
        // destroy() runs before idle, so when the posted load result arrives the adapter reports
        // nothing and the count stays at five.
        second.destroy();
        idle();
        // assertSame shows init was skipped: a second init would have stored a different PAGConfig
        // object.
        assertSame(config, PAGSdk.config);
        assertEquals(5, events.size());
    }

    @Test
    public void pangleRejectsBadInputAndCarriesConsent() {
        Context app = RuntimeEnvironment.getApplication();
        // Four rejected inputs follow: a null context, a non-Activity context, an empty app id and
        // an empty placement id; each reports error.
        new PangleInterstitialAd().loadAd(null, data("app_id", "a", "placement_id", "p"), new Recorder());
        new PangleInterstitialAd().loadAd(app, data("app_id", "a", "placement_id", "p"), new Recorder());
        new PangleInterstitialAd().loadAd(activity, data("app_id", "", "placement_id", "p"), new Recorder());
        new PangleInterstitialAd().loadAd(activity, data("app_id", "a", "placement_id", ""), new Recorder());
        idle();
        assertEquals(List.of("error", "error", "error", "error"), events);
        // No rejected load left a config behind, so the SDK still counts as uninitialized.
        assertNull(PAGSdk.config);

        // Stores a denied consent where ADXGdprManager reads it; commit() writes synchronously, so
        // the next load sees it.
        app.getSharedPreferences(ADXGdprManager.PREFS, Context.MODE_PRIVATE).edit()
                .putInt(ADXGdprManager.KEY_RESULT, ADXGDPR.ADXConsentState.ADXConsentStateDenied.ordinal()).commit();
        new PangleInterstitialAd().loadAd(activity, data("app_id", "a", "placement_id", "p"), new Recorder());
        // Read without idling: the adapter initializes PAGSdk inside loadAd itself, mapping the
        // stored denial to consent 0.
        assertEquals(0, PAGSdk.config.gdprConsent);
    }

    @Test
    public void tnkBannerLoadsClicksAndReports() {
        TnkBanner banner = new TnkBanner();
        // ecpm and test_mode arrive as strings; the adapter also sets the publisher id from
        // pub_id, as the next line checks.
        banner.loadAd(activity, data("placement_id", "b1", "pub_id", "pub", "ecpm", "1.5", "test_mode", "true"), new Recorder());
        assertEquals("pub", AdConfiguration.getPublisherId());
        // The adapter creates its BannerAdView inside loadAd, so the view exists before the load
        // finishes.
        BannerAdView view = (BannerAdView)banner.getAdView();
        activity.setContentView(view);
        idle();
        assertEquals(List.of("loaded"), events);

        AdViewLayout layout = (AdViewLayout)view.getChildAt(0);
        // The panel click reaches the host as clicked; impression() then reports impression
        // followed by paid with the data's ecpm of 1.5.
        layout.findViewByName("panel").performClick();
        idle();
        banner.impression();
        assertEquals(List.of("loaded", "clicked", "impression", "paid 1.5"), events);

        // destroy() empties the view and drops it, so getAdView returns null afterwards.
        banner.destroy();
        assertEquals(0, view.getChildCount());
        assertNull(banner.getAdView());
    }

    @Test
    public void tnkBannerForwardsOneOutcomeAndRejectsEmptyPlacement() {
        TnkBanner banner = new TnkBanner();
        banner.loadAd(activity, data("placement_id", "b1", "pub_id", "pub"), new Recorder());
        // A second load fails at once; the first load's success that follows is not forwarded.
        ((BannerAdView)banner.getAdView()).load();
        idle();
        // Only the immediate error is recorded: the adapter forwards one outcome per load, so the
        // first load's later success is dropped.
        assertEquals(List.of("error"), events);

        // An empty placement id is reported synchronously, before any idle.
        new TnkBanner().loadAd(activity, data("placement_id", "", "pub_id", "pub"), new Recorder());
        assertEquals(List.of("error", "error"), events);
    }
}
