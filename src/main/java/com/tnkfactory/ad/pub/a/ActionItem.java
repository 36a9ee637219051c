package com.tnkfactory.ad.pub.a;

/**
 * 액션 뷰(name)를 누르면 toggle 뷰를 토글하고, hide초 동안 패널을 숨긴다 (음수면 없음).
 */
public final class ActionItem {

    public final String name;
    public final String toggle;
    public final long hide;

    public ActionItem(String name, String toggle, long hide) {
        this.name = name;
        this.toggle = toggle;
        this.hide = hide;
    }
}
