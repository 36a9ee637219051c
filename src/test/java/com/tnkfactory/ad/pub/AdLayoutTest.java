/*
 * Tests AdViewLayout, the view tree an AdResponse builds from the server template, together with
 * its video views, the HandlerAware tap detector and the ViewUtils helpers. Layouts for two ads
 * come from AdServer.request, are built at 1000 by 2000 in the activity and report through a
 * ViewEvents.EventHandler to a recorder that logs close and click index. Events reach the recorder
 * through the main looper, so checks idle it first, and timed behaviour such as panel hiding and
 * tap throttling is driven by advancing the looper clock.
 */
package com.tnkfactory.ad.pub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tnkfactory.ad.pub.b.AdServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdLayoutTest {

    private final List<String> events = new ArrayList<>();
    /**
     * Turns ViewEvents callbacks into strings so click order and index compare as a list.
     */
    private final ViewEvents recorder = new ViewEvents() {
        public void onClose() { events.add("close"); }
        public void onClick(int index) { events.add("click " + index); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Advances the main looper clock by ms and runs all that is due; idle(0) runs only what is
     * already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The server's layout for two ads, shown in the activity, with the title's tag set. */
    private AdViewLayout layout(int touchMode, String titleTag) throws Exception {
        // Arguments follow FeedAdRequest.send's order: placement p, count 2, orientation 1, not
        // test, publisher pub.
        JSONObject json = AdServer.request("p", 2, 1, false, "pub");
        // touchMode picks how clicks are caught: with 0 the title has a click listener, with 1 it
        // has none and taps reach the handler through the tap detector.
        json.put("touchMode", touchMode);
        // The first template entry's tag becomes the index its clicks report: tag 1 gives click 1,
        // while the non-numeric tag x in tapModeAndOutsideViews gives click 0.
        json.getJSONArray("template").getJSONObject(0).put("tag", titleTag);
        AdViewLayout layout = new AdResponse(json).buildLayout(activity, 1000, 2000);
        activity.setContentView(layout);
        layout.setHandler(new ViewEvents.EventHandler(recorder));
        return layout;
    }

    /**
     * A down and an up at the same point 50 ms apart, the shape of a single tap, timed from the
     * given downTime.
     */
    private static void tap(View v, long downTime) {
        v.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void clicksOfEveryRoleReachTheHandler() throws Exception {
        AdViewLayout layout = layout(0, "1");
        // A real tap on the title is one click, not a click and a tap.
        tap(layout.findViewByName("title"), SystemClock.uptimeMillis());
        idle(0);
        // The title reports its tag 1, panel, pair and link report index 0, and close reports
        // close.
        for (String name : new String[]{"panel", "pair", "link", "close"}) {
            layout.findViewByName(name).performClick();
        }
        idle(0);
        assertEquals(List.of("click 1", "click 0", "click 0", "click 0", "close"), events);
    }

    @Test
    public void tapModeAndOutsideViews() throws Exception {
        AdViewLayout layout = layout(1, "x");
        View title = layout.findViewByName("title");
        assertFalse(title.hasOnClickListeners());
        tap(title, SystemClock.uptimeMillis());
        idle(0);
        assertEquals(List.of("click 0"), events);

        HashSet<View> outside = new HashSet<>(Set.of(new TextView(activity)));
        // Views that sit in the role sets but not under the given root get no click listener, and
        // with none of them in the tree clickableView stays null.
        AdViewLayout bare = new AdViewLayout(activity, new LinearLayout(activity), outside, outside, outside, outside,
                outside, new HashSet(), new HashMap(), new HashMap(), new HashMap(), new AdResponse(AdServer.request("p", 1, 1, false, "pub")));
        assertFalse(outside.iterator().next().hasOnClickListeners());
        assertNull(bare.clickableView);
    }

    @Test
    public void actionTogglesVideoAndHidesPanels() throws Exception {
        AdViewLayout layout = layout(0, "0");
        VideoView video = (VideoView)layout.findViewByName(com.tnkfactory.ad.pub.a.StringLookup.lookup("c77c179fed549e"));
        View title = layout.findViewByName("title");
        View panel = layout.findViewByName("panel");

        // Pressing action pauses the video and checks its toggle, hides the title as INVISIBLE,
        // keeping its space, and removes the panel as GONE.
        layout.findViewByName("action").performClick();
        assertTrue(video.paused && video.toggleButton.isChecked());
        assertEquals(View.INVISIBLE, title.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        // At 700 ms the toggle button is gone; at 6000 ms in total the panel is visible again.
        idle(700);
        assertEquals(View.GONE, video.toggleButton.getVisibility());
        idle(5300);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Toggling the hidden title by name shows it again and starts an animation on it.
        layout.toggleView("title");
        assertEquals(View.VISIBLE, title.getVisibility());
        assertNotNull(title.getAnimation());
    }

    @Test
    public void videoEndShowsThePanel() throws Exception {
        AdViewLayout layout = layout(0, "0");
        // Both the plain VideoView and the ProgressVideoView bring the hidden clickable view back
        // when playback completes.
        for (String name : new String[]{"c77c179fed549e", "c77c1899fc458469f6"}) {
            VideoView video = (VideoView)layout.findViewByName(name);
            layout.clickableView.setVisibility(View.GONE);
            // Calls the completion listener the video registered on its player directly, as if
            // playback had ended; idle(0) runs what it posts.
            shadowOf(video.player).getOnCompletionListener().onCompletion(null);
            idle(0);
            assertEquals(View.VISIBLE, layout.clickableView.getVisibility());
        }
        assertTrue(layout.findViewByName("c77c1899fc458469f6") instanceof ProgressVideoView);
    }

    @Test
    public void tapReachesHandlerAtMostOncePer1500ms() {
        HandlerAware view = new HandlerAware(activity);
        activity.setContentView(view);
        view.setTag("3");
        // The view's tag 3 becomes the reported click index.
        view.setHandler(new ViewEvents.EventHandler(recorder));
        tap(view, SystemClock.uptimeMillis());
        idle(1000);
        // This tap comes 1000 ms after the first, inside the 1500 ms window, so it is dropped;
        // only the shift below lets the third tap through, giving two clicks.
        tap(view, SystemClock.uptimeMillis());
        // The detector reads the wall clock: the last tap is moved 1.5 s into the past.
        view.tapDetector.listener.lastTapTime -= 1501;
        idle(1000);
        tap(view, SystemClock.uptimeMillis());
        idle(0);
        assertEquals(List.of("click 3", "click 3"), events);
    }

    @Test
    public void viewUtils() {
        Context c = activity;
        float density = c.getResources().getDisplayMetrics().density;
        // dp scales by density and px stays as given; a bare number is a percentage of the base,
        // so 50 of 1080 is 540.
        assertEquals(12 * density, ViewUtils.parseDimension(c, 1080, "12dp"), 0.01);
        assertEquals(12f, ViewUtils.parseDimension(c, 1080, "12px"), 0.01);
        assertEquals(540f, ViewUtils.parseDimension(c, 1080, "50"), 0.01);
        // -1 passes through unchanged; empty or unparseable text gives 0.
        assertEquals(-1f, ViewUtils.parseDimension(c, 1080, "-1"), 0.01);
        assertEquals(0f, ViewUtils.parseDimension(c, 1080, ""), 0.01);
        assertEquals(0f, ViewUtils.parseDimension(c, 1080, "abc"), 0.01);
        // The 0x hex text is read as a long, so 0xFF00FF00 stays positive at 4278255360 rather
        // than becoming a negative int.
        assertEquals(4278255360L, ViewUtils.parseLong("0xFF00FF00"));
        // Each value is a percentage of its size: 10% of 1000 is 100 and 5% of 500 is 25; the
        // sides not given are 0.
        assertArrayEquals(new int[]{100, 25, 0, 0}, ViewUtils.parseInsets(c, 1000, 500, "10,5"));

        android.content.res.ColorStateList colors = ViewUtils.createColorStateList("0xFF000000", "0xFFFFFFFF");
        // The first color is the default, the second the pressed state.
        assertEquals(Color.WHITE, colors.getColorForState(new int[]{android.R.attr.state_pressed}, 0));
        assertEquals(Color.BLACK, colors.getDefaultColor());

        ViewUtils.ScreenSize size = new ViewUtils.ScreenSize(1080, 2400);
        // 1080 by 2400 is taller than wide, so orientation is 1; longSide and shortSide pick 2400
        // and 1080.
        assertEquals(List.of(1, 2400, 1080), List.of(size.orientation, size.longSide(), size.shortSide()));

        FrameLayout root = new FrameLayout(c);
        FrameLayout match = new FrameLayout(c);
        match.addView(new FrameLayout(c));
        LinearLayout other = new LinearLayout(c);
        other.addView(new FrameLayout(c));
        root.addView(match);
        root.addView(other);
        assertEquals(2, ViewUtils.findViews(root, FrameLayout.class).size());

        // Robolectric's windows report GONE, so only the early refusals are checked here.
        TextView shown = new TextView(c);
        // null and a view without a parent are refused, and an INVISIBLE view is refused even once
        // attached.
        assertFalse(ViewUtils.isViewVisible(null, false));
        assertFalse(ViewUtils.isViewVisible(shown, false));
        root.addView(shown);
        shown.setVisibility(View.INVISIBLE);
        assertFalse(ViewUtils.isViewVisible(shown, false));

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int y = 0; y < 4; y++) bitmap.setPixel(3, y, Color.BLUE);
        // Only column 3 is blue, so edgePixel with 2 reads red and with 3 reads blue.
        assertEquals(Color.RED, ViewUtils.edgePixel(bitmap, 2));
        assertEquals(Color.BLUE, ViewUtils.edgePixel(bitmap, 3));
    }
}
