package com.tnkfactory.ad.pub.b;

import android.content.Context;

/**
 * 전면 광고 요청: 한 개의 광고를 화면 방향(0 가로, 1 세로)에 맞춰 요청한다.
 */
public final class InterstitialAdRequest extends FeedAdRequest {

    public InterstitialAdRequest(Context context) {
        super(context);
    }

    /**
     * Here the second argument is the orientation, not a count; exactly one ad is asked for.
     */
    @Override
    public void request(String placementId, int orientation, boolean test, LoadCallback callback) {
        send(placementId, 1, orientation, test, callback);
    }
}
