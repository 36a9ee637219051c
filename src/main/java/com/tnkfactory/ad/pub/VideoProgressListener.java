package com.tnkfactory.ad.pub;

import android.media.MediaPlayer;

/**
 * 동영상이 끝나면 레이아웃의 패널을 보인다.
 */
public class VideoProgressListener implements MediaPlayer.OnCompletionListener {

    public final AdViewLayout layout;

    public VideoProgressListener(AdViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        layout.showHandler.sendEmptyMessage(0);
    }
}
