package com.tnkfactory.ad.pub.a;

import com.tnkfactory.ad.pub.AdViewLayout;

public final class LinkClickListener extends ItemClickListener {

    public LinkClickListener(AdViewLayout layout) {
        super(layout);
    }
}
