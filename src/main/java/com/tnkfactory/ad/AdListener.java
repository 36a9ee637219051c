package com.tnkfactory.ad;

/**
 * 광고 이벤트 수신
 */
public abstract class AdListener {

    public void onLoad(AdItem adItem) {
    }

    public void onError(AdItem adItem, AdError error) {
    }

    public void onClick(AdItem adItem) {
    }
}
