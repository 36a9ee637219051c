/*
 * Loads and shows a full-screen interstitial ad for a placement, tracked by state: 0 idle, 1
 * loading, 2 loaded, 3 shown. load checks the placement id, rejects repeat loads and calls that
 * canLoad refuses, then requests an ad for the current screen orientation. show creates an
 * AdFrameView, checks the ad size and the activity, and posts the building of an InterstitialView
 * to the frame. That runnable adds the view, animates or starts it, sets up auto-close if
 * configured, and records the impression. dismiss signals the built view's handler, so it relies
 * on an earlier successful show.
 */
package com.tnkfactory.ad.pub;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.InterstitialAdItem;
import com.tnkfactory.ad.Logger;
import com.tnkfactory.ad.pub.a.AdBase;
import com.tnkfactory.ad.pub.a.AdFrameView;
import com.tnkfactory.ad.pub.a.AdStatsManager;
import com.tnkfactory.ad.pub.a.AutoCloseRunnable;
import com.tnkfactory.ad.pub.a.InterstitialView;
import com.tnkfactory.ad.pub.a.PlayRunnable;
import com.tnkfactory.ad.pub.a.VideoEventListener;
import com.tnkfactory.ad.pub.b.InterstitialAdRequest;
import com.tnkfactory.ad.pub.b.LoadCallback;

/**
 * 전면형 광고 컨트롤러
 */
public final class InterstitialAdController extends AdBase {

    public final InterstitialAdItem adItem;
    /**
     * Set inside show's posted runnable, and set to null when building fails; dismiss uses it
     * directly.
     */
    public InterstitialView interstitialView;

    public InterstitialAdController(AdItem adItem, String placementId) {
        super(placementId);
        this.adItem = (InterstitialAdItem)adItem;
    }

    @Override
    public final void load(Context context, boolean test) {
        if (placementId == null || placementId.length() <= 0) {
            notifyError(adItem, AdError.FAIL_NO_PLACEMENT_ID);
            return;
        }
        if (state != 0) {
            notifyError(adItem, AdError.FAIL_DUP_LOAD);
            return;
        }

        if (!canLoad(context)) {
            notifyError(adItem, AdError.FAIL_CANCELED);
            return;
        }

        state = 1;      // 로딩시작

        // InterstitialRequest
        InterstitialAdRequest request = new InterstitialAdRequest(context);
        ViewUtils.ScreenSize screenSize = ViewUtils.getRealScreenSize(context);
        // ScreenSize reports orientation 0 only when the width exceeds the height, so a landscape
        // screen sends 0 and a portrait or square screen sends 1.
        request.request(placementId,
                screenSize.orientation != 0 ? 1 : 0,
                test,
                new LoadCallback() {
                    @Override
                    public void onSuccess(final Object result) {
                        AdResponse response = (AdResponse)result;
                        InterstitialAdController.this.response = response;
                        // A null response becomes FAIL_NO_AD and an error response reports its own
                        // error; both set state back to 0 so load can be retried. On success the
                        // listener is optional.
                        if (response == null || response.hasError) {
                            state = 0; // nothing
                            AdError error = response == null ? AdError.FAIL_NO_AD : response.getError();
                            notifyError(adItem, error);
                        }
                        else {
                            state = 2;
                            if (listener != null) {
                                listener.onLoad(adItem);
                            }
                        }
                    }

                    @Override
                    public void onError(final Throwable t) {
                        // Request failures also return to state 0 and, after logging, are reported
                        // as FAIL_SYSTEM.
                        state = 0; // nothing
                        Logger.e("error #2102 : " + t.toString());
                        notifyError(adItem, AdError.FAIL_SYSTEM);
                    }
                });
    }

    @Override
    public final void show(final Context context) {
        // state 3 means shown. It is set before the frame checks; a frame or activity failure
        // removes the frame and returns state to 0, so the item can load again.
        if (state == 3) {
            notifyError(adItem, AdError.FAIL_DUP_SHOW);
            return;
        }
        // Only state 2 gets past these checks.
        if (state == 0 || state == 1) {
            notifyError(adItem, AdError.FAIL_SHOW_BEFORE_LOAD);
            return;
        }
        state = 3;

        // Ad Frame view 생성
        final AdFrameView frame = new AdFrameView(context);

        // context must be an Activity, or the cast throws. A size that does not fit and a
        // finishing activity are both reported as FAIL_FINISHED_ACTIVITY.
        if (!frame.isAdSizeFit(response.adSize) || ((Activity)context).isFinishing()) {
            ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).removeView(frame);
            state = 0; // nothing
            notifyError(adItem, AdError.FAIL_FINISHED_ACTIVITY);
            return;
        }

        // Building the view is deferred to a runnable posted on the frame, and the frame's size is
        // read inside it and passed as the interstitial's bounds.
        frame.post(new Runnable() {
            @Override
            public void run() {
                Context context = frame.getContext();
                int[] bounds = frame.getViewSize();
                InterstitialView interstitial;
                try {
                    interstitial = new InterstitialView(context,
                            bounds[0],
                            bounds[1],
                            response);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    interstitial = null;
                }
                interstitialView = interstitial;
                // If the constructor throws or the view reports it is not ready, the frame is
                // removed, with removal errors only logged, and state returns to 0. The response
                // and its pending items are dropped, so a new load is needed before showing again.
                if (interstitial == null || !interstitial.ready) { // error
                    try {
                        WindowManager manager = (WindowManager)(frame.getContext().getSystemService(Context.WINDOW_SERVICE));
                        if (manager != null) manager.removeView(frame);
                    }
                    catch (Exception e) {
                        Logger.e("error #2014 : " + e.toString());
                    }

                    state = 0; // nothing
                    if (response != null) {
                        response.pendingItems.clear();
                        response = null;
                    }
                    notifyError(adItem, AdError.FAIL_AD_FRAME);
                }
                else {
                    interstitial.videoListener = new VideoEventListener(InterstitialAdController.this);
                    interstitial.pairedViews = pairedViews;
                    // With centerContent, the interstitial sits inside a FrameLayout the size of
                    // the frame, centred by gravity; otherwise it is added straight to the frame.
                    if (frame.centerContent) {
                        // 프레임 크기의 레이아웃 가운데에 배치
                        int[] size = frame.getViewSize();
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size[0], size[1]);
                        params.gravity = Gravity.CENTER;
                        FrameLayout layout = new FrameLayout(frame.getContext());
                        layout.setLayoutParams(params);
                        frame.addView(layout);
                        layout.addView(interstitial);
                    }
                    else {
                        frame.addView(interstitial);
                    }
                    interstitial.setFocusableInTouchMode(true);
                    interstitial.setFocusable(true);

                    // 등장애니메이션
                    Animation anim = interstitial.entryAnimation;
                    // With an entry animation, PlayRunnable is scheduled for the animation's
                    // duration so it runs as the animation ends; a 300 ms animation runs it 300 ms
                    // after the start. Without an animation, the view requests focus unless
                    // screenMode is 4, and starts at once.
                    if (anim != null) {
                        // 마지막에 Focus 요청
                        interstitial.postDelayed(new PlayRunnable(interstitial), anim.getDuration());
                        interstitial.startAnimation(interstitial.entryAnimation);
                    }
                    else {
                        if (interstitial.response.screenMode != 4) {
                            interstitial.requestFocus();
                        }
                        interstitial.start();
                    }

                    // 자동 닫기 기능 설정
                    long autoCloseSeconds = interstitial.response.autoCloseSeconds;
                    // autoCloseSeconds is in seconds: 5 schedules AutoCloseRunnable 5000 ms later
                    // on the view's handler, and zero or a negative value turns auto-close off.
                    // The task is kept on the view.
                    if (autoCloseSeconds > 0) {
                        interstitial.autoCloseTask = new AutoCloseRunnable(interstitial);
                        interstitial.handler.postDelayed(interstitial.autoCloseTask, autoCloseSeconds * 1000);
                    }

                    // The impression is recorded once the view has been added, whether it animates
                    // or not.
                    AdStatsManager.getInstance(context).recordImpression(placementId);
                }
            }
        });
    }

    @Override
    public final void dismiss() {
        // Message 0 on the view's handler does the closing; interstitialView must already have
        // been set by a successful show.
        interstitialView.handler.sendEmptyMessage(0);
    }
}
