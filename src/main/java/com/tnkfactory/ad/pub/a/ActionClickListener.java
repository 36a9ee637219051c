package com.tnkfactory.ad.pub.a;

import android.view.View;

import com.tnkfactory.ad.pub.AdViewLayout;

/**
 * 클릭된 뷰의 ActionItem들을 실행한다.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final AdViewLayout layout;

    public ActionClickListener(AdViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        for (ActionItem item : layout.actionSet) {
            Integer id = layout.viewIds.get(item.name);
            if (id == null || id != v.getId()) continue;
            if (item.toggle != null) {
                layout.toggleView(item.toggle);
            }
            layout.hideAndRestoreAfter(item.hide);
        }
    }
}
