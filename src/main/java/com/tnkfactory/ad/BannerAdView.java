package com.tnkfactory.ad;

import android.content.Context;

/**
 * 배너 광고 뷰: 배너 전용 컨트롤러가 없으므로 피드 광고 단위를 그대로 쓴다.
 */
public class BannerAdView extends FeedAdView {

    public BannerAdView(Context context, String placementId) {
        super(context, placementId);
    }
}
