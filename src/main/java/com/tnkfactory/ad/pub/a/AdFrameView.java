package com.tnkfactory.ad.pub.a;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tnkfactory.ad.pub.ViewUtils;

/**
 * 액티비티 윈도우에 스스로 추가되는 전면 광고 프레임
 */
public final class AdFrameView extends FrameLayout {

    /** 시스템 바를 뺀 화면 크기가 실제 화면 크기와 다르면 가운데 배치한다. */
    public final boolean centerContent;

    public AdFrameView(Context context) {
        super(context);
        ViewUtils.ScreenSize view = ViewUtils.getScreenSize(context);
        ViewUtils.ScreenSize real = ViewUtils.getRealScreenSize(context);
        centerContent = view.width != real.width || view.height != real.height;
        setBackgroundColor(0xCC000000); // 광고 뒤의 앱 화면을 어둡게

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT);
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).addView(this, params);
    }

    public int[] getViewSize() {
        ViewUtils.ScreenSize size = ViewUtils.getScreenSize(getContext());
        return new int[]{size.width, size.height};
    }

    public boolean isAdSizeFit(ViewUtils.ScreenSize adSize) {
        int[] size = getViewSize();
        return adSize.width <= size[0] && adSize.height <= size[1];
    }
}
