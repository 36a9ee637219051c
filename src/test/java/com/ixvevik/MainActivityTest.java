/*
 * Starts MainActivity through Robolectric and advances the main looper two seconds so its ad loads
 * and callbacks run. It then checks the activity's log messages, the interstitial show count in
 * AdStatsManager's preferences and the two feed views on screen.
 */
package com.ixvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.tnkfactory.ad.FeedAdView;
import com.tnkfactory.ad.pub.AdViewLayout;
import com.tnkfactory.ad.pub.a.AdStatsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start: MainActivity launched as Android does; its log goes to the console. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startRunsEveryAd() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // idleFor also runs messages posted with delays of up to 2 s; idle() alone would leave
        // delayed work queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) log.add(item.msg);
        // containsAll ignores order and extra entries; the whole log is the failure message, so a
        // miss prints what was logged.
        assertTrue(log.toString(), log.containsAll(List.of("feed: loaded", "interstitial: loaded", "interstitial: shown",
                "pangle interstitial: loaded", "pangle interstitial: impression", "pangle interstitial: paid 2.5",
                "tnk banner: loaded", "tnk banner: impression", "tnk banner: paid 1.2")));

        // The key is the placement name; a count of 1 means that interstitial was shown exactly
        // once.
        assertEquals(1, controller.get().getSharedPreferences(AdStatsManager.PREFS, Context.MODE_PRIVATE)
                .getInt("interstitial-main", 0));
        // The first child of the content frame is the activity's own layout; it must hold two
        // FeedAdViews, each filled with an AdViewLayout.
        ViewGroup screen = (ViewGroup)((ViewGroup)controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, screen.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertTrue(((FeedAdView)screen.getChildAt(i)).getChildAt(0) instanceof AdViewLayout);
        }
        // Runs the rest of the lifecycle so the activity's teardown code is exercised too.
        controller.pause().stop().destroy();
    }
}
