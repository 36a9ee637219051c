package com.tnkfactory.ad.pub.a;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.tnkfactory.ad.Logger;
import com.tnkfactory.ad.pub.AdResponse;
import com.tnkfactory.ad.pub.AdViewLayout;
import com.tnkfactory.ad.pub.VideoView;
import com.tnkfactory.ad.pub.ViewEvents;
import com.tnkfactory.ad.pub.ViewUtils;

import java.util.ArrayList;

/**
 * 전면 광고 뷰: 응답의 템플릿으로 w x h 레이아웃을 만든다.
 */
public final class InterstitialView extends FrameLayout implements ViewEvents {

    public final AdResponse response;
    public final ViewEvents.EventHandler handler = new ViewEvents.EventHandler(this);
    public final Animation entryAnimation;
    public final AdViewLayout layout;
    public boolean ready = false;
    public VideoEventListener videoListener;
    public ArrayList<View> pairedViews;
    public Runnable autoCloseTask;

    public InterstitialView(Context context, int width, int height, AdResponse response) throws Exception {
        super(context);
        this.response = response;
        entryAnimation = AnimationFactory.create(response.entryAnimation);
        layout = response.buildLayout(context, width, height);
        addView(layout);
        layout.setHandler(handler);
        ready = true;
    }

    /** 동영상 재생 시작 */
    public void start() {
        ArrayList<VideoView> videos = ViewUtils.findViews(layout, VideoView.class);
        for (VideoView video : videos) {
            video.start();
        }
    }

    /** 광고 프레임을 윈도우에서 제거한다. */
    @Override
    public void onClose() {
        handler.removeCallbacks(autoCloseTask);
        try {
            ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(getRootView());
        }
        catch (Exception e) {
            Logger.e("error #2014 : " + e.toString());
        }
    }

    @Override
    public void onClick(int index) {
        if (videoListener != null) {
            videoListener.onClick(index);
        }
    }
}
