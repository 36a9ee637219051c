package com.tnkfactory.ad.pub;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 광고 뷰 이벤트: 메시지 0은 닫기, 1은 arg1번째 광고 클릭
 */
public interface ViewEvents {

    void onClose();

    void onClick(int index);

    final class EventHandler extends Handler {

        public final ViewEvents events;

        public EventHandler(ViewEvents events) {
            super(Looper.getMainLooper());
            this.events = events;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                events.onClose();
            }
            else if (msg.what == 1) {
                events.onClick(msg.arg1);
            }
        }
    }
}
