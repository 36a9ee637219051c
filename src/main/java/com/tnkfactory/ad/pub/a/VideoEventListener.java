/*
 * Forwards a click on the shown interstitial, with its item index, to the controller, passing the
 * interstitial view's context and the controller's current ad item.
 */
package com.tnkfactory.ad.pub.a;

import com.tnkfactory.ad.pub.InterstitialAdController;

/**
 * 전면 광고의 클릭을 컨트롤러에 전달한다.
 */
public final class VideoEventListener {

    public final InterstitialAdController controller;

    public VideoEventListener(InterstitialAdController controller) {
        this.controller = controller;
    }

    public void onClick(int index) {
        controller.click(controller.interstitialView.getContext(), controller.adItem, index);
    }
}
