/*
 * Links a VideoView's action listener back to its owning AdViewLayout.
 */
package com.tnkfactory.ad.pub;

public final class LayoutVideoListener implements VideoView.VideoActionListener {

    public final AdViewLayout layout;    // 뷰

    public LayoutVideoListener(AdViewLayout layout) {
        this.layout = layout;
    }
}
