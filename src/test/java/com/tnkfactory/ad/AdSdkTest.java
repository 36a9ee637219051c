/*
 * Tests FeedAdView and InterstitialAdItem end to end in a Robolectric activity whose publisher id
 * is pub. One AdListener records onLoad, error names and clicks into a single list, so each test
 * checks which callbacks fired and in what order. Clicks must open the landing page as an
 * ACTION_VIEW intent, and the interstitial tests follow the view through its window: attach, entry
 * animation, show count, dismissal and the auto-close timer.
 */
package com.tnkfactory.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.tnkfactory.ad.pub.AdViewLayout;
import com.tnkfactory.ad.pub.a.AdStatsManager;
import com.tnkfactory.ad.pub.a.InterstitialView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    private final List<String> events = new ArrayList<>();
    private final AdListener recorder = new AdListener() {
        @Override
        public void onLoad(AdItem adItem) { events.add("load"); }
        @Override
        public void onError(AdItem adItem, AdError error) { events.add(error.name()); }
        @Override
        public void onClick(AdItem adItem) { events.add("click"); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        // feedLoadErrors clears this id to force FAIL_NO_AD and then restores it.
        AdConfiguration.setPublisherId(null, "pub");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next activity the application started; if none was started the intent is null and
     * the check fails with a NullPointerException.
     */
    private void assertLandingOpened() {
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString(), intent.getDataString().startsWith("https://"));
    }

    @Test
    public void feedLoadsFillsAndOpensLandingOnClick() {
        FeedAdView feed = new FeedAdView(activity, "feed");
        feed.setListener(recorder);
        activity.setContentView(feed);
        // The load result arrives through a main-looper post, so nothing is recorded until idle().
        feed.load();
        idle();
        assertEquals(List.of("load"), events);

        // After a successful load the feed view's first child is the AdViewLayout built from the
        // response.
        AdViewLayout layout = (AdViewLayout)feed.getChildAt(0);
        layout.findViewByName("title").performClick();
        idle();
        assertEquals(List.of("load", "click"), events);
        assertLandingOpened();
    }

    @Test
    public void feedMeasureKeepsRatio() {
        FeedAdView feed = new FeedAdView(activity, "feed");
        // Width is EXACTLY 1000 in the first two cases; only the height spec changes.
        int exactly1000 = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        feed.measure(exactly1000, View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        // Under AT_MOST 1000 the height follows the width at 3.2 to 1: 1000 / 3.2 = 312.5,
        // truncated to 312.
        assertEquals(List.of(1000, 312), List.of(feed.getMeasuredWidth(), feed.getMeasuredHeight()));
        feed.measure(exactly1000, View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        // An EXACTLY height overrides the ratio, giving 1000 by 500.
        assertEquals(List.of(1000, 500), List.of(feed.getMeasuredWidth(), feed.getMeasuredHeight()));
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // With no constraints the width falls back to the controller's screen width and the height
        // to that width divided by 3.2, truncated.
        feed.measure(unspecified, unspecified);
        assertEquals(feed.controller.screenWidth, feed.getMeasuredWidth());
        assertEquals((int)(feed.controller.screenWidth / 3.2f), feed.getMeasuredHeight());
    }

    @Test
    public void feedLoadErrors() {
        // An empty placement id fails synchronously with FAIL_NO_PLACEMENT_ID.
        FeedAdView empty = new FeedAdView(activity, "");
        empty.setListener(recorder);
        empty.load();

        FeedAdView feed = new FeedAdView(activity, "feed");
        feed.setListener(recorder);
        AdConfiguration.setPublisherId(null, null);
        feed.load();
        // This load comes while the first is still pending and fails at once with FAIL_DUP_LOAD;
        // the first load's FAIL_NO_AD arrives only at idle, so it is recorded last.
        feed.load();
        idle();
        assertEquals(List.of("FAIL_NO_PLACEMENT_ID", "FAIL_DUP_LOAD", "FAIL_NO_AD"), events);

        AdConfiguration.setPublisherId(null, "pub");
        // With the id restored the same view loads, so a failed load does not block a later one.
        feed.load();
        idle();
        assertEquals("load", events.get(3));
    }

    @Test
    public void interstitialShowsRecordsClicksAndCloses() {
        InterstitialAdItem item = new InterstitialAdItem(activity, "inter");
        item.setListener(recorder);
        item.load();
        idle();
        item.show();
        idle();
        InterstitialView view = item.controller.interstitialView;
        // show() has attached the InterstitialView to a window, and idle() has run its entry
        // animation to the end.
        assertTrue(view.isAttachedToWindow());
        assertTrue(view.entryAnimation.hasEnded());
        // AdStatsManager keeps a show count per placement name; one show gives 1.
        assertEquals(1, activity.getSharedPreferences(AdStatsManager.PREFS, Context.MODE_PRIVATE).getInt("inter", 0));

        view.layout.findViewByName("panel").performClick();
        idle();
        assertEquals(List.of("load", "click"), events);
        assertLandingOpened();

        item.dismiss();
        idle();
        assertFalse(view.isAttachedToWindow());
    }

    @Test
    public void interstitialClosesItselfAfterAutoCloseSeconds() {
        InterstitialAdItem item = new InterstitialAdItem(activity, "inter");
        item.load();
        idle();
        item.show();
        idle();
        InterstitialView view = item.controller.interstitialView;
        // autoCloseSeconds comes from the response: one second short of it the view is still
        // attached, and the last second closes it.
        long seconds = view.response.autoCloseSeconds;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - 1));
        assertTrue(view.isAttachedToWindow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(view.isAttachedToWindow());
    }

    @Test
    public void interstitialErrors() throws Exception {
        InterstitialAdItem item = new InterstitialAdItem(activity, "inter");
        item.setListener(recorder);
        // show() before load() reports FAIL_SHOW_BEFORE_LOAD; the second of the two later shows
        // reports FAIL_DUP_SHOW.
        item.show();
        item.load();
        idle();
        item.show();
        item.show();
        idle();

        InterstitialAdItem broken = new InterstitialAdItem(activity, "broken");
        broken.setListener(recorder);
        broken.load();
        idle();
        // Replacing the template with one empty object after a good load makes building the frame
        // fail at show() with FAIL_AD_FRAME.
        broken.controller.response.template = new JSONArray().put(new JSONObject());
        broken.show();
        idle();

        activity.finish();
        InterstitialAdItem late = new InterstitialAdItem(activity, "late");
        late.setListener(recorder);
        late.load();
        idle();
        // A finished activity refuses the show with FAIL_FINISHED_ACTIVITY; counting
        // WindowManagerGlobal's views before and after proves no window was added.
        int windows = WindowManagerGlobal.getInstance().getWindowViews().size();
        late.show();
        idle();
        assertEquals(windows, WindowManagerGlobal.getInstance().getWindowViews().size());

        // With no active network, load fails at once with FAIL_CANCELED; the first offline item
        // has no listener, so only the second adds that entry.
        shadowOf((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new InterstitialAdItem(activity, "offline").load();
        InterstitialAdItem offline = new InterstitialAdItem(activity, "offline");
        offline.setListener(recorder);
        offline.load();
        assertEquals(List.of("FAIL_SHOW_BEFORE_LOAD", "load", "FAIL_DUP_SHOW", "load", "FAIL_AD_FRAME",
                "load", "FAIL_FINISHED_ACTIVITY", "FAIL_CANCELED"), events);
    }
}
