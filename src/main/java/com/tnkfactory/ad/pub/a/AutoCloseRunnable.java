package com.tnkfactory.ad.pub.a;

/**
 * 자동 닫기: dismiss()와 같이 닫기 메시지를 보낸다.
 */
public final class AutoCloseRunnable implements Runnable {

    public final InterstitialView interstitial;

    public AutoCloseRunnable(InterstitialView interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        interstitial.handler.sendEmptyMessage(0);
    }
}
