/*
 * Loads a feed ad for a placement and sizes the ad view at a 3.2:1 width-to-height ratio. load
 * checks the placement id and rejects any call while state is not 0, then sets state 1 and sends
 * the request through FeedAdRequest. On success it sets state 2, notifies the listener and posts a
 * FeedLoadRunnable on the view; failures set state back to 0. measure clamps the stored size to
 * the ratio and returns the size the view should take.
 */
package com.tnkfactory.ad.pub;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.FeedAdView;
import com.tnkfactory.ad.Logger;
import com.tnkfactory.ad.pub.a.AdBase;
import com.tnkfactory.ad.pub.a.FeedLoadRunnable;
import com.tnkfactory.ad.pub.b.FeedAdRequest;
import com.tnkfactory.ad.pub.b.LoadCallback;

/**
 * 피드형 광고 컨트롤러
 */
public final class FeedAdController extends AdBase {

    public final FeedAdView adView;

    /**
     * 90 dp converted to pixels; at a density of 3.0 that is 270 px.
     */
    public final          int   adWidthPx;
    public                float measuredWidth;
    public                float measuredHeight;
    public final          int   screenWidth;
    public final          int   screenHeight;

    public FeedAdController(AdItem adItem, String placementId) {
        super(placementId);
        adView = (FeedAdView)adItem;
        ViewUtils.ScreenSize size = ViewUtils.getRealScreenSize(adView.getContext());
        screenWidth = size.getWidth();
        screenHeight = size.getHeight();
        // Until measure runs, the stored size is the full real screen width at a 3.2 ratio; a
        // screen 1080 px wide gives a height of 337.5 px.
        measuredWidth = screenWidth;
        measuredHeight = measuredWidth / 3.2f;  // w/h ratio process

        adWidthPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f, adView.getResources().getDisplayMetrics()); // dp to px
    }

    @Override
    public final void load(Context context, boolean test) {
        if (placementId == null || placementId.length() <= 0) {
            notifyError(adView, AdError.FAIL_NO_PLACEMENT_ID);
            return;
        }
        if (state != 0) {
            notifyError(adView, AdError.FAIL_DUP_LOAD);
            return;
        }

        state = 1;  // Loading

        // Feed Request
        FeedAdRequest request = new FeedAdRequest(context);
        request.request(placementId, 5, test, new LoadCallback() {
            @Override
            public void onSuccess(final Object result) {
                AdResponse response = (AdResponse)result;
                FeedAdController.this.response = response;
                // The response is stored before the error check. A null response is reported as
                // FAIL_NO_AD and an error response as its own error; both set state back to 0 so
                // load can run again.
                if (response == null || response.hasError) {
                    state = 0; // nothing
                    AdError error = response == null ? AdError.FAIL_NO_AD : response.getError();
                    notifyError(adView, error);
                    return;
                }

                state = 2;
                if (listener != null) {
                    listener.onLoad(adView);
                }

                adView.post(new FeedLoadRunnable(FeedAdController.this));
            }

            @Override
            public void onError(final Throwable t) {
                state = 0; // nothing
                Logger.e("error #2102 : " + t.toString());
                notifyError(adView, AdError.FAIL_SYSTEM);
            }
        });
    }

    /**
     * 광고 크기 측정
     * @param widthMeasureSpec  width
     * @param heightMeasureSpec height
     * @return 너비와 높이
     */
    @Override
    public final int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width 규격 적용
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);

        // AT_MOST and EXACTLY both take the size from the spec, and UNSPECIFIED falls back to the
        // screen width; height is handled the same way below, falling back to the screen height.
        if (widthMode == View.MeasureSpec.AT_MOST) {
            this.measuredWidth = measuredWidth;
        }
        else if (widthMode == View.MeasureSpec.EXACTLY) {
            this.measuredWidth = measuredWidth;
        }
        else {
            this.measuredWidth = screenWidth;
        }

        // 전체 너비와 높이 적용
        float width = this.measuredWidth;
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == View.MeasureSpec.AT_MOST) {
            this.measuredHeight = measuredHeight;
        }
        else if (heightMode == View.MeasureSpec.EXACTLY) {
            this.measuredHeight = measuredHeight;
        }
        else {
            this.measuredHeight = screenHeight;
        }
        float height = this.measuredHeight;

        // W:H scale bounds check
        // 최대 20:6.25를 넘지 않게 보정한다.
        if (this.measuredWidth / this.measuredHeight > 3.2f) {
            this.measuredWidth = this.measuredHeight * 3.2f;
        }
        else {
            float h = this.measuredWidth / 3.2f;
            this.measuredHeight = h;
            if (heightMode != View.MeasureSpec.EXACTLY)
                height = h;
        }
        return new int[]{(int)width, (int)height};
    }
}
