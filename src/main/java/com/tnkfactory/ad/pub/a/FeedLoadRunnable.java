package com.tnkfactory.ad.pub.a;

import android.view.ViewGroup;

import com.tnkfactory.ad.FeedAdView;
import com.tnkfactory.ad.Logger;
import com.tnkfactory.ad.pub.AdViewLayout;
import com.tnkfactory.ad.pub.FeedAdController;
import com.tnkfactory.ad.pub.ViewEvents;

/**
 * 피드 뷰를 광고 레이아웃으로 채우고 그 클릭을 처리한다.
 */
public final class FeedLoadRunnable implements Runnable, ViewEvents {

    public final FeedAdController controller;

    public FeedLoadRunnable(FeedAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        FeedAdView adView = controller.adView;
        try {
            AdViewLayout layout = controller.response.buildLayout(adView.getContext(),
                    (int)controller.measuredWidth, (int)controller.measuredHeight);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.setHandler(new ViewEvents.EventHandler(this));
            controller.pairedViews = layout.pairedViews;
            adView.removeAllViews();
            adView.addView(layout);
        }
        catch (Exception e) {
            Logger.e("error #2103 : " + e.toString());
        }
    }

    /** 피드 광고는 닫히지 않는다. */
    @Override
    public void onClose() {
    }

    @Override
    public void onClick(int index) {
        controller.click(controller.adView.getContext(), controller.adView, index);
    }
}
