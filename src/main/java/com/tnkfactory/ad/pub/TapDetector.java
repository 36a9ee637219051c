package com.tnkfactory.ad.pub;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 탭 감지
 */
public final class TapDetector extends GestureDetector {

    public final TapGestureListener listener;

    public TapDetector(Context context) {
        this(context, new TapGestureListener());
    }

    public TapDetector(Context context, TapGestureListener listener) {
        super(context, listener);
        this.listener = listener;
    }

    public interface TapCallback {
    }

    /**
     * A tap is reported only if more than 1500 ms have passed since lastTapTime. A non-null
     * callback must be a HandlerTapCallback. Every handler returns
     * false, so the events are never consumed here.
     */
    public static final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        public long lastTapTime = 0L;  // 마지막 탭 시각 (밀리초)
        public TapCallback callback = null;

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // 시간 비교
            long currentTapTime = System.currentTimeMillis();
            long milliSeconds = currentTapTime - lastTapTime;
            if (milliSeconds > 1500) {
                lastTapTime = currentTapTime;
                if (callback != null) {
                    HandlerAware.onTap(((HandlerTapCallback)callback).target);
                }
            }
            return false;
        }
    }
}
