package com.tnkfactory.ad.pub;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

/**
 * 동영상 뷰: 플레이어와 일시정지 토글 버튼 (checked = 일시정지)
 */
public class VideoView extends FrameLayout {

    public interface VideoActionListener {
    }

    public final android.widget.VideoView player;
    public final ToggleButton toggleButton;
    public boolean paused = false;
    public boolean userPaused = false;
    public boolean notifyToggle = false;
    public VideoActionListener actionListener;

    public VideoView(Context context) {
        super(context);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        toggleButton = new ToggleButton(context);
        toggleButton.setTextOn("Play");
        toggleButton.setTextOff("Pause");
        toggleButton.setChecked(false);
        toggleButton.setOnCheckedChangeListener((button, checked) -> {
            paused = checked;
            userPaused = checked;
            if (checked) player.pause();
            else player.start();
        });
        addView(toggleButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void setVideoActionListener(VideoActionListener listener) {
        actionListener = listener;
    }

    public void setVideoProgressListener(VideoProgressListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void hideControlsDelayed(long ms) {
        postDelayed(() -> toggleButton.setVisibility(View.GONE), ms);
    }

    public void start() {
        paused = false;
        player.start();
    }
}
