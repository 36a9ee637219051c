package com.tnkfactory.ad.pub;

public final class HandlerTapCallback implements TapDetector.TapCallback {

    public final HandlerAware target;

    public HandlerTapCallback(HandlerAware target) {
        this.target = target;
    }
}
