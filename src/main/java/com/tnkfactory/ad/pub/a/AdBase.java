package com.tnkfactory.ad.pub.a;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdListener;
import com.tnkfactory.ad.pub.AdResponse;

import java.util.ArrayList;

/**
 * 광고 컨트롤러 공통
 */
public abstract class AdBase {

    public final String placementId;
    public int state = 0;
    public AdResponse response;
    public AdListener listener;
    public ArrayList<View> pairedViews;

    public AdBase(String placementId) {
        this.placementId = placementId;
    }

    public abstract void load(Context context, boolean test);

    public void show(Context context) {
    }

    public void dismiss() {
    }

    public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
        return new int[]{View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec)};
    }

    /**
     * 네트워크 연결 여부
     */
    public boolean canLoad(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void notifyError(AdItem adItem, AdError error) {
        if (listener != null) {
            listener.onError(adItem, error);
        }
    }

    /**
     * index번째 광고의 랜딩 페이지를 열고 클릭을 알린다.
     */
    public void click(Context context, AdItem adItem, int index) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.pendingItems.get(index).optString("landing")));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (listener != null) {
            listener.onClick(adItem);
        }
    }
}
