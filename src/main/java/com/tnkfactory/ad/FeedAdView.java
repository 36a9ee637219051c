package com.tnkfactory.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.tnkfactory.ad.pub.FeedAdController;

/**
 * 피드형 광고 뷰: 3.2:1 비율로 측정된다.
 */
public class FeedAdView extends FrameLayout implements AdItem {

    public final FeedAdController controller;

    public FeedAdView(Context context, String placementId) {
        super(context);
        controller = new FeedAdController(this, placementId);
    }

    public void setListener(AdListener listener) {
        controller.listener = listener;
    }

    public void load() {
        controller.load(getContext(), false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = controller.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
    }
}
