package com.tnkfactory.ad.pub.a;

import com.tnkfactory.ad.pub.AdViewLayout;

public final class PrimaryClickListener extends ItemClickListener {

    public PrimaryClickListener(AdViewLayout layout) {
        super(layout);
    }
}
