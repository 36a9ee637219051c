/*
 * A Close button whose clicks send empty message 0 to the handler given by setHandler; clicks
 * before a handler is set are dropped, not queued.
 */
package com.tnkfactory.ad.pub.d;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;

/**
 * 닫기 버튼: 누르면 핸들러에 닫기 메시지(0)를 보낸다.
 */
public final class HandlerBinder extends Button {

    public Handler handler;

    public HandlerBinder(Context context) {
        super(context);
        setText("Close");
        setOnClickListener(v -> {
            if (handler != null) handler.sendEmptyMessage(0);
        });
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
