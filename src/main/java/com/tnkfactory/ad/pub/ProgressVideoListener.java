package com.tnkfactory.ad.pub;

/**
 * 진행 막대 동영상이 끝나면 패널을 보인다.
 */
public final class ProgressVideoListener extends VideoProgressListener {

    public ProgressVideoListener(AdViewLayout layout) {
        super(layout);
    }
}
