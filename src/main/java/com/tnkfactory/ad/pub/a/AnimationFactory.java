package com.tnkfactory.ad.pub.a;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 등장 애니메이션: AdViewLayout.toggleView의 사라짐과 반대 방향으로 200ms 동안 들어온다.
 */
public final class AnimationFactory {

    public static Animation create(String type) {
        if (type == null) return null;
        float x = 0f, y = 0f;
        switch (type.trim()) {
            case "left":   x = -1f; break;
            case "right":  x = 1f;  break;
            case "top":    y = -1f; break;
            case "bottom": y = 1f;  break;
            default: return null;
        }
        Animation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, x, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, y, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(200);
        return anim;
    }
}
