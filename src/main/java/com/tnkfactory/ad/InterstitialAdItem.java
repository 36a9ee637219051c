package com.tnkfactory.ad;

import android.content.Context;

import com.tnkfactory.ad.pub.InterstitialAdController;

/**
 * 전면형 광고: show()의 context는 Activity여야 한다.
 */
public class InterstitialAdItem implements AdItem {

    public final Context context;
    public final InterstitialAdController controller;

    public InterstitialAdItem(Context context, String placementId) {
        this.context = context;
        controller = new InterstitialAdController(this, placementId);
    }

    public void setListener(AdListener listener) {
        controller.listener = listener;
    }

    public void load() {
        controller.load(context, false);
    }

    public void show() {
        controller.show(context);
    }

    public void dismiss() {
        controller.dismiss();
    }
}
