/*
 * Wraps an inflated ad view tree in a RelativeLayout, and setupViews attaches click, touch and
 * video listeners to each supplied view found inside that tree, grouped by the set the view came
 * in. Tap and click events reach the host through eventHandler, which setHandler stores and also
 * pushes down to the HandlerAware and HandlerBinder views it finds. Taps that arrive before
 * setHandler are dropped, because the tap listener reads eventHandler at tap time and skips
 * sending while it is null. The maps kept from setup drive later calls: viewIds turns resource
 * names into ids for findViewByName, and animationDirections picks the slide toggleView uses.
 * hideAndRestoreAfter hides the panel views for a while and then restores them on the main thread.
 */
package com.tnkfactory.ad.pub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.tnkfactory.ad.pub.a.ActionClickListener;
import com.tnkfactory.ad.pub.a.ActionItem;
import com.tnkfactory.ad.pub.a.AnimationFactory;
import com.tnkfactory.ad.pub.a.ItemClickListener;
import com.tnkfactory.ad.pub.a.LinkClickListener;
import com.tnkfactory.ad.pub.a.PrimaryClickListener;
import com.tnkfactory.ad.pub.a.SecondaryClickListener;
import com.tnkfactory.ad.pub.a.StringLookup;
import com.tnkfactory.ad.pub.d.HandlerBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AdViewLayout extends RelativeLayout {

    /**
     * Event code used when a tapped view's tag does not parse as an integer.
     */
    public static final int DEFAULT_INDEX      = 0;

    /**
     * Set to the last panel that setupViews finds in the tree. Panels come from a HashSet, so when
     * there are several, which one ends up here depends on set iteration order. showHandler makes
     * this view visible.
     */
    public View clickableView;     // 클릭영역
    public ArrayList<View> panelViews;
    public ArrayList<View> pairedViews;

    /**
     * Target of tap messages from TapListener; null until setHandler is called, and taps seen
     * while it is null are not reported.
     */
    public Handler eventHandler = null;

    // 방향
    public ArrayList leftViews = null;
    public ArrayList rightViews = null;
    public ArrayList topViews = null;
    public ArrayList bottomViews = null;

    public Set<ActionItem> actionSet = null;
    /**
     * Maps resource names to view ids for findViewByName; every lookup by name goes through it,
     * including toggleView and the video progress lookups in setupViews.
     */
    public Map<String, Integer> viewIds = null;
    /**
     * Maps resource names to direction strings; toggleView passes the raw value to
     * AnimationFactory when showing, and recognises "left", "right", "top" and "bottom" when
     * hiding.
     */
    public Map<String, String> animationDirections = null;

    /**
     * Bound to the main looper, so the delayed visibility change runs on the UI thread whichever
     * thread queued it. Any message, whatever its what value, makes clickableView visible.
     */
    public final Handler showHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (clickableView != null) {
                clickableView.setVisibility(View.VISIBLE);
            }
        }
    };

    public AdViewLayout(Context context,
                        View root,
                        HashSet panels,
                        HashSet pairs,
                        HashSet touchViews,
                        HashSet videoViews,
                        HashSet actionClickViews,
                        HashSet actionItems,
                        HashMap animationViews,
                        HashMap viewIds,
                        HashMap alignmentMap,
                        AdResponse res) {
        super(context);
        setupViews(root,
                panels,
                pairs,
                touchViews,
                videoViews,
                actionClickViews,
                actionItems,
                animationViews,
                viewIds,
                alignmentMap,
                res);
    }


    /**
     * Keeps the maps, copies the panel and pair sets into lists, adds root, then registers
     * listeners group by group. A view is wired only when findViewById on this layout finds its
     * id, so views outside root, or whose id is not present, are skipped without error.
     */
    public final void setupViews(View root,
                            HashSet panels,
                            HashSet pairs,
                            HashSet touchViews,
                            HashSet videoViews,
                            HashSet actionClickViews,
                            HashSet actionItems,
                            HashMap animationViews,
                            HashMap viewIds,
                            HashMap alignmentMap,
                            AdResponse res) {

        Iterator it;
        View v;

        this.viewIds = viewIds;
        this.animationDirections = animationViews;
        this.actionSet = actionItems;
        this.panelViews = new ArrayList<View>(panels);
        pairedViews = new ArrayList<View>(pairs);

        // Must come before every lookup below: until root is added this layout has no children, so
        // each findViewById check would return null and no listener would be attached.
        addView(root); // 최상위 뷰 추가

        it = panels.iterator();
        while (it.hasNext()) {
            v = (View)it.next();
            if (findViewById(v.getId()) != null) {
                v.setVisibility(View.VISIBLE);
                clickableView = v;
                v.setOnClickListener(new ItemClickListener(this));

                // Without an auto-show target, one message is queued for each panel found, and ten
                // seconds later showHandler sets clickableView to VISIBLE again, even if it was
                // hidden in the meantime.
                if (res.autoShowTarget == null)
                    showHandler.sendEmptyMessageDelayed(0, 10000);
            }
        }

        if (pairedViews.size() > 0) {
            for (View view : pairedViews) {
                if (findViewById(view.getId()) != null) {
                    view.setOnClickListener(new SecondaryClickListener(this));
                }
            }
        }

        // Tap
        int touchMode = res.touchMode;
        it = touchViews.iterator();
        while (it.hasNext()) {
            v = (View)it.next();
            if (findViewById(v.getId()) != null) {
                // touchMode 0 uses a plain click listener. Any other value switches to
                // TapListener, which reports single taps through eventHandler with the view's tag
                // as the event code.
                if (touchMode == 0) {
                    v.setOnClickListener(new PrimaryClickListener(this));
                }
                else {
                    v.setOnTouchListener(new TapListener(v));
                }
            }
        }

        // Video
        it = videoViews.iterator();
        while (it.hasNext()) {
            v = (View)it.next();
            if (findViewById(v.getId()) != null) {
                // VideoView instances get a LayoutVideoListener pointing back to this layout, and
                // toggleView later casts to that type to reach the layout; other views in the
                // video set are wired as link clicks.
                if (v instanceof VideoView) {
                    ((VideoView)v).setVideoActionListener(new LayoutVideoListener(this));
                }
                else {
                    v.setOnClickListener(new LinkClickListener(this));
                }
            }
        }

        // Action
        it = actionClickViews.iterator();
        while (it.hasNext()) {
            v = (View)it.next();
            if (findViewById(v.getId()) != null) {
                v.setOnClickListener(new ActionClickListener(this));
            }
        }

        // Alignment
        if (alignmentMap.size() > 0) {
            // The four lists hold resource names, not views, and stay null when alignmentMap is
            // empty. Values are sorted by their first character only, so "left" and "l" both go to
            // leftViews; a null or empty value, or one such as "center", is dropped.
            leftViews = new ArrayList();
            rightViews = new ArrayList();
            topViews = new ArrayList();
            bottomViews = new ArrayList();

            it = alignmentMap.keySet().iterator();
            while (it.hasNext()) {
                String resourceName = (String)it.next();
                String align = (String)alignmentMap.get(resourceName);

                if (align == null || align.length() == 0) continue;
                else if (align.startsWith("l")) leftViews.add(resourceName);
                else if (align.startsWith("r")) rightViews.add(resourceName);
                else if (align.startsWith("t")) topViews.add(resourceName);
                else if (align.startsWith("b")) bottomViews.add(resourceName);
            }
        }

        // 비디오 진행 상태 수신
        View v2;
        // Both progress views are looked up by name through viewIds and wired only when the found
        // view has the expected type; a missing name gives null, which fails the instanceof check.
        v = findViewByName(StringLookup.lookup("c77c179fed549e"));
        if (v instanceof VideoView) {
            ((VideoView)v).setVideoProgressListener(new VideoProgressListener(this));
        }

        v2 = findViewByName(StringLookup.lookup("c77c1899fc458469f6"));
        if (v2 instanceof ProgressVideoView) {
            ((ProgressVideoView)v2).setVideoProgressListener(new ProgressVideoListener(this));
        }
    }

    /**
     * Turns touches on one view into tap events: the constructor makes the view clickable, and a
     * GestureDetector reports each single tap-up as a message to eventHandler.
     */
    public final class TapListener implements View.OnTouchListener {

        public final GestureDetector gestureDetector;

        public TapListener(final View v) {
            if (!v.isClickable()) v.setClickable(true);
            gestureDetector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent event) {

                    int eventCode;
                    if (v != null) {
                        String eventStr = (String)v.getTag();
                        try {
                            // The tag must be a String of digits. A tag of "3" gives event code 3,
                            // while a null tag, a non-numeric string such as "close", or a tag of
                            // another type makes the parse or the cast throw, and the code falls
                            // back to DEFAULT_INDEX.
                            eventCode = Integer.parseInt(eventStr);
                        }
                        catch (Exception e) {
                            eventCode = DEFAULT_INDEX;
                        }
                    }
                    else {
                        eventCode = DEFAULT_INDEX;
                    }

                    if (eventHandler != null) {
                        // The message's what is 1 and arg1 is the event code; arg2 is always 0.
                        Message msg = eventHandler.obtainMessage(1, eventCode, 0);
                        eventHandler.sendMessage(msg);
                    }

                    return true;
                }
            });
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            // Every touch is fed to the detector, and its result tells the view whether the event
            // was consumed.
            return gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * findViewById()를 이용해 뷰를 반환한다.
     * @param resourceName 리소스 이름
     * @return 찾은 뷰, 없으면 null
     */
    public final View findViewByName(String resourceName) {
        // A name missing from viewIds gives null, and so does a known id whose view is not in this
        // tree.
        Integer id = viewIds.get(resourceName);
        if (id != null) {
            return findViewById(id);
        }
        return null;
    }

    /**
     * 이벤트 핸들러 등록.
     * @param handler 이벤트 핸들러
     */
    public final void setHandler(ViewEvents.EventHandler handler) {
        eventHandler = handler;
        // findViews does not search inside a view that already matches, so a HandlerAware nested
        // inside another HandlerAware never receives the handler, and the same holds for
        // HandlerBinder. A view of both types receives it twice.
        ArrayList<HandlerAware> handlerAwareViews = ViewUtils.findViews(this, HandlerAware.class);
        for (HandlerAware item : handlerAwareViews) {
            item.setHandler(eventHandler);
        }
        ArrayList<HandlerBinder> handlerBinders = ViewUtils.findViews(this, HandlerBinder.class);
        for (HandlerBinder item : handlerBinders) {
            item.setHandler(eventHandler);
        }
    }
    
    /**
     * Pauses a video view, or flips any other view between VISIBLE and INVISIBLE with a slide
     * animation. Views that are GONE or not found are left unchanged.
     */
    public final void toggleView(String vid) {
        View v = findViewByName(vid);
        if (v == null) return;

        Animation anim = null;

        if (v instanceof VideoView) {
            // 비디오는 정지 상태로 전환
            VideoView video = (VideoView)v;
            if (video.player != null) {
                VideoView.VideoActionListener actionListener = video.actionListener;
                // When the video asks for toggle notification, its tag is read as another resource
                // name and that view is toggled through the layout held by the video's listener.
                // The listener must be a LayoutVideoListener for the cast to succeed.
                if (actionListener != null && video.notifyToggle) {
                    String tag = (String)video.getTag();
                    if (tag != null) {
                        ((LayoutVideoListener)actionListener).layout.toggleView(tag);
                    }
                }
                // The video itself is never hidden here. It is marked as paused by the user, the
                // player is paused, and the toggle button is checked, with the controls hidden 700
                // ms later.
                video.paused = true;
                video.userPaused = true;
                video.player.pause();
                ToggleButton toggle = video.toggleButton;
                if (toggle != null) {
                    toggle.setChecked(true);
                    video.hideControlsDelayed(700L);
                }
            }
        }
        else {
            if (v.getVisibility() == View.INVISIBLE) {
                v.setVisibility(View.VISIBLE);
                // If AnimationFactory returns null, the view is still made visible, only without
                // animation.
                anim = AnimationFactory.create(animationDirections.get(vid));
                if (anim == null) return;
            }
            else if (v.getVisibility() == View.VISIBLE) {
                // Hiding slides the view out by its full size toward the named side in 200 ms. For
                // "left" the X delta goes from 0 to -1.0 of its own width, and for "bottom" the Y
                // delta goes from 0 to +1.0 of its height. The value is trimmed first, so " top"
                // matches "top".
                v.setVisibility(View.INVISIBLE);
                String animationType = animationDirections.get(vid);
                if (animationType != null) {
                    switch (animationType.trim()) {
                        case "left":
                            anim = new TranslateAnimation(
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                            anim.setDuration(200);
                            break;
                        case "right":
                            anim = new TranslateAnimation(
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                            anim.setDuration(200);
                            break;
                        case "top":
                            anim = new TranslateAnimation(
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
                            anim.setDuration(200);
                            break;
                        case "bottom":
                            anim = new TranslateAnimation(
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
                            anim.setDuration(200);
                            break;
                    }
                }
                // An unknown or missing direction leaves the view hidden with no animation.
                if (anim == null) return;
            }
            else {
                return;
            }

            v.startAnimation(anim);
        }
    }

    /**
     * Hides every panel view with GONE and restores them to VISIBLE one second after the given
     * number of seconds; negative input does nothing. For example, 4 gives (4 + 1) * 1000 = 5000
     * ms, and 0 gives 1000 ms.
     */
    public final void hideAndRestoreAfter(final long secondTime) {
        if (secondTime < 0) return;
        final long delayMillis = (secondTime + 1) * 1000;

        for (View v : panelViews) {
            v.setVisibility(View.GONE);
        }
        // Posting through a main-looper Handler keeps the restore on the UI thread. Each call
        // queues its own restore, and earlier restores are not cancelled.
        new Handler(Looper.getMainLooper()).postDelayed(this::showPanelViews, delayMillis);
    }

    private void showPanelViews() {
        for (View v : panelViews) {
            v.setVisibility(View.VISIBLE);
        }
    }

}
