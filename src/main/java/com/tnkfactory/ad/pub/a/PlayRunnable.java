package com.tnkfactory.ad.pub.a;

/**
 * 등장 애니메이션이 끝나면 포커스를 요청하고 재생을 시작한다 (screenMode 4는 포커스 없음).
 */
public final class PlayRunnable implements Runnable {

    public final InterstitialView interstitial;

    public PlayRunnable(InterstitialView interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        if (interstitial.response.screenMode != 4) {
            interstitial.requestFocus();
        }
        interstitial.start();
    }
}
