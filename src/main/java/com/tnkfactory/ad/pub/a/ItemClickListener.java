package com.tnkfactory.ad.pub.a;

import android.os.Handler;
import android.view.View;

import com.tnkfactory.ad.pub.AdViewLayout;

/**
 * 클릭을 탭과 같은 메시지로 보낸다: what 1, arg1은 뷰 태그의 광고 번호 (없거나 숫자가 아니면 DEFAULT_INDEX).
 */
public class ItemClickListener implements View.OnClickListener {

    public final AdViewLayout layout;

    public ItemClickListener(AdViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        sendTap(layout.eventHandler, v);
    }

    public static void sendTap(Handler handler, View v) {
        int index;
        try {
            index = Integer.parseInt((String)v.getTag());
        }
        catch (Exception e) {
            index = AdViewLayout.DEFAULT_INDEX;
        }
        if (handler != null) {
            handler.obtainMessage(1, index, 0).sendToTarget();
        }
    }
}
