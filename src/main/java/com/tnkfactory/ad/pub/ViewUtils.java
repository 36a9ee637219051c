/*
 * Static helpers for ad views: they parse dimension, number, color and inset strings, read screen
 * sizes, sample a bitmap's edge color, find descendants by type and check on-screen visibility.
 * parseDimension and parseInsets, which is built on it, return 0 for anything they cannot read,
 * while parseLong lets format errors through.
 */
package com.tnkfactory.ad.pub;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tnkfactory.ad.Logger;

import java.util.ArrayList;

/**
 * Dimension Conversion
 */
public final class ViewUtils {

    /**
     * Accepts "Ndp" (converted with the display metrics), "Npx" (taken as is) or a bare number
     * read as a percentage of size: size 1080 with "50" gives 540. A negative bare number is
     * returned unchanged, so "-1" gives -1. Null, blank or unparseable input such as "50%" gives
     * 0, because every exception is caught.
     */
    public static float parseDimension(Context context, int size, String value) {
        try {
            String temp = value.trim();
            if (temp.length() == 0) return 0f;
            if (temp.endsWith("dp")) {
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        Float.parseFloat(temp.substring(0, temp.length() - 2)),
                        context.getResources().getDisplayMetrics());
            }
            else if (temp.endsWith("px")) {
                return Float.parseFloat(temp.substring(0, temp.length() - 2));
            }
            float width = Float.parseFloat(temp);
            if (width < 0)
                return width;
            else
                return size * width / 100f;
        }
        catch (Exception e) {
        }
        return 0f;
    }


    /**
     * Bitmap의 가장자리 한 줄의 평균 픽셀 색상 추출
     * @param bitmap 이미지 소스
     * @param location 추출 위치 (0 top, 1 bottom, 2 left, 그 외 right)
     * @return 평균 픽셀 색상
     */
    public static int edgePixel(Bitmap bitmap, int location) {
        int pix;
        int pw = bitmap.getWidth();
        int ph = bitmap.getHeight();
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        if (location == 0) {             // 상단
            x = 0;
            y = 0;
            width = pw;
            height = 1;
        }
        else if (location == 1) {       // 하단
            x = 0;
            y = ph - 1;
            width = pw;
            height = 1;
        }
        else if (location == 2) {      // 좌측
            x = 0;
            y = 0;
            width = 1;
            height = ph;
        }
        else {                         // 우측
            x = pw - 1;
            y = 0;
            width = 1;
            height = ph;
        }
        // The edge is cropped to a one-pixel strip; the bottom edge of a 200x100 bitmap is x 0, y
        // 99, 200 by 1. Scaling that strip to 1x1 with filtering blends it into a single average
        // color.
        Bitmap splitBitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(splitBitmap, 1, 1, true);
        pix = scaledBitmap.getPixel(0, 0);
        // Both intermediate bitmaps are recycled after the pixel is read.
        scaledBitmap.recycle();
        splitBitmap.recycle();
        return pix;
    }


    /**
     *  integer type
     */
    public static long parseLong(String value) {
        if (value == null) return 0;
        String temp = value.trim();
        if (temp.length() == 0) return 0;
        // A lowercase "0x" prefix selects base 16, so "0xFF00FF00" parses to 4278255360, which the
        // int cast in createColorStateList turns into the ARGB value -16711936. "0X" is not
        // recognised and fails as decimal; other malformed text throws NumberFormatException.
        if (temp.startsWith("0x"))
            return Long.parseLong(temp.substring(2), 16);
        return Long.parseLong(temp);
    }
    
    /**
     * 색조합 스테이트 변경용
     * @param selectedColor 기본 색상
     * @param color 눌림 색상
     * @return 합성된 상태변경 색상
     */
    public static ColorStateList createColorStateList(String selectedColor, String color) {
        // ColorStateList uses the first state set that matches, so the pressed entry must come
        // before the empty set, which matches every state and supplies the default color.
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}},
                new int[]{
                        (int)parseLong(color), // pressed
                        (int)parseLong(selectedColor)  // default state
                });
    }

    public static final class ScreenSize {

        public final int width;
        public final int height;
        public final int orientation;   // 0: 가로, 1: 세로

        public ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
            // Width greater than height gives 0 and a square screen gives 1; a 2400x1080 screen
            // gives orientation 0, longSide 2400 and shortSide 1080.
            orientation = width > height ? 0 : 1;
        }

        public int longSide() {
            return orientation == 0 ? width : height;
        }

        public int shortSide() {
            return orientation == 0 ? height : width;
        }

        public int getHeight() {
            return height;
        }

        public int getOrientation() {
            return orientation;
        }

        public int getWidth() {
            return width;
        }

    }

    /**
     * getSize reports the area available to the app, while getRealSize below reports the whole
     * display. On failure, both log the error and return a 0x0 size, whose orientation is 1.
     */
    public static ScreenSize getScreenSize(Context context) {
        try {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            return new ScreenSize(point.x, point.y);
        }
        catch (Exception e) {
            Logger.e("error #f004 : " + e.toString());
        }
        return new ScreenSize(0, 0);
    }

    public static ScreenSize getRealScreenSize(Context context) {
        try {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            return new ScreenSize(point.x, point.y);
        }
        catch (Exception e) {
            Logger.e("error #f004 : " + e.toString());
        }
        return new ScreenSize(0, 0);
    }

    /**
     * 하위뷰에서 타입으로 트리 탐색
     * @param rootView root view
     * @param viewType select type
     * @return child view list
     */
    public static ArrayList findViews(ViewGroup rootView, Class viewType) {
        // The search is depth-first in child order, and the root itself is never tested. A
        // matching ViewGroup is not searched further, so matches nested inside a match are not
        // returned.
        ArrayList<View> result = new ArrayList<View>();
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View childView = rootView.getChildAt(i);
            if (viewType.isInstance(childView)) { // 타입 비교
                result.add(childView);
            }
            else if (childView instanceof ViewGroup) {
                //  하위 뷰는 재귀 호출
                result.addAll(findViews((ViewGroup)childView, viewType));
            }

        }
        return result;
    }

    /**
     * 화면나타남 여부
     * @return 화면에 나타났으면 true
     */
    public static boolean isViewVisible(View view, boolean contain50) {

        // Each check returns false early: the view is not VISIBLE, is detached, its window is not
        // visible, or it is clipped out entirely.
        if (view == null) return false;
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view.getParent() == null) return false;

        // 윈도우에서 최상위가 아니면 false
        if (view.getWindowVisibility() != View.VISIBLE) return false;

        // View 계층중 부모가 Visible 상태가 아니면, clip되어 getGlobalVisibleRect에서 false가 넘어온다.
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) return false;

        // Rect 영역을 참고해서 50% 포함 여부 비교
        if (contain50) {
            // With contain50, the visible area must be strictly more than half: a 100x100 view
            // showing 100x50 gives a ratio of 0.5 and returns false.
            double total = view.getWidth() * view.getHeight();
            double visible = rect.width() * rect.height();
            double ratio = visible / total;
            return (ratio > 0.5);   // 50% 포함
        }
        else {
            return true;
        }
    }

    /**
     * 여백 설정
     * @param context        Context
     * @param baseWidth    기준영역 너비 (px)
     * @param baseHeight   기준영역 높이 (px)
     * @param attributeValue 쉼표로 구분된 여백값 (최대 4개)
     * @return 변환된 px값 배열 (0, 2번째는 너비 기준, 1, 3번째는 높이 기준)
     */
    public static int[] parseInsets(Context context, int baseWidth, int baseHeight, String attributeValue) {
        String[] arr = attributeValue.split(",");
        int[] insets = new int[]{0, 0, 0, 0};
        int i = 0;
        for (String padding : arr) {
            // Even indices use baseWidth and odd ones baseHeight as the percentage base: with
            // baseWidth 1000, baseHeight 500 and "10,20" the result is {100, 100, 0, 0}. Missing
            // values stay 0, and values after the fourth are ignored.
            insets[i] = (i == 0 || i == 2) ? (int)parseDimension(context, baseWidth, padding) : (int)ViewUtils.parseDimension(context, baseHeight, padding);
            if (++i >= 4) break;
        }
        return insets;
    }
}
