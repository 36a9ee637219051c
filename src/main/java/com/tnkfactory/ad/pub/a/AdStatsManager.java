package com.tnkfactory.ad.pub.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 게재 위치별 노출 횟수
 */
public final class AdStatsManager {

    public static final String PREFS = "tnk_ad_stats";

    private final SharedPreferences prefs;

    private AdStatsManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** SharedPreferences는 프레임워크가 캐시하므로 호출마다 가볍게 만든다. */
    public static AdStatsManager getInstance(Context context) {
        return new AdStatsManager(context);
    }

    public void recordImpression(String placementId) {
        prefs.edit().putInt(placementId, prefs.getInt(placementId, 0) + 1).apply();
    }
}
