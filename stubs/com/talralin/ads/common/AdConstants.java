package com.talralin.ads.common;

/**
 * Stand-in for the mediation SDK (the host that loads the adapters): its banner sizes.
 */
public final class AdConstants {

    public enum BANNER_AD_SIZE {
        BANNER_320x50
    }
}
