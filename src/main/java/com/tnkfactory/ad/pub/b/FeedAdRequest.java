/*
 * Fetches ads from AdServer on the calling thread, wraps the answer in an AdResponse and hands it
 * or the thrown exception to the LoadCallback through a main-looper Handler, so callbacks always
 * run on the main thread. request() takes the orientation from the real screen size; send() is the
 * shared path that InterstitialAdRequest uses with a count of one.
 */
package com.tnkfactory.ad.pub.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tnkfactory.ad.AdConfiguration;
import com.tnkfactory.ad.pub.AdResponse;
import com.tnkfactory.ad.pub.ViewUtils;

/**
 * 피드 광고 요청: 서버의 응답을 AdResponse로 바꿔 메인 루퍼에서 전달한다.
 */
public class FeedAdRequest {

    public final Context context;

    public FeedAdRequest(Context context) {
        this.context = context;
    }

    public void request(String placementId, int count, boolean test, LoadCallback callback) {
        send(placementId, count, ViewUtils.getRealScreenSize(context).orientation, test, callback);
    }

    final void send(String placementId, int count, int orientation, boolean test, final LoadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            // Any Exception, whether from AdServer.request or the AdResponse constructor, is sent
            // to onError instead.
            final AdResponse response = new AdResponse(AdServer.request(placementId, count, orientation, test,
                    AdConfiguration.getPublisherId()));
            main.post(() -> callback.onSuccess(response));
        }
        catch (final Exception e) {
            main.post(() -> callback.onError(e));
        }
    }
}
