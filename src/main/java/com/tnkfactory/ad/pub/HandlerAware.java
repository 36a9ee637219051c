package com.tnkfactory.ad.pub;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tnkfactory.ad.pub.a.ItemClickListener;

/**
 * 탭을 이벤트 핸들러로 보내는 텍스트 뷰. 터치는 TapDetector가 받는다.
 */
public class HandlerAware extends TextView {

    public Handler handler;
    public final TapDetector tapDetector;

    public HandlerAware(Context context) {
        super(context);
        setClickable(true);
        tapDetector = new TapDetector(context);
        tapDetector.listener.callback = new HandlerTapCallback(this);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 클릭 리스너가 있으면 그 클릭이 같은 메시지를 보내므로 탭은 따로 보내지 않는다.
        if (!hasOnClickListeners()) tapDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public static void onTap(HandlerAware target) {
        ItemClickListener.sendTap(target.handler, target);
    }
}
