package com.tnkfactory.ad.pub;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * 재생 진행 막대가 있는 동영상 뷰
 */
public final class ProgressVideoView extends VideoView {

    public final ProgressBar progressBar;

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            progressBar.setMax(Math.max(player.getDuration(), 0));
            progressBar.setProgress(player.getCurrentPosition());
            if (!paused) postDelayed(this, 500);
        }
    };

    public ProgressVideoView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void start() {
        super.start();
        post(updateProgress);
    }
}
