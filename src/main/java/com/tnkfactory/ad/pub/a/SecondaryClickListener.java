package com.tnkfactory.ad.pub.a;

import com.tnkfactory.ad.pub.AdViewLayout;

public final class SecondaryClickListener extends ItemClickListener {

    public SecondaryClickListener(AdViewLayout layout) {
        super(layout);
    }
}
