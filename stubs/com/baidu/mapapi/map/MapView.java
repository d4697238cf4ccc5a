/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView: a plain view (no map tiles are
 * drawn) that owns one BaiduMap.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap mBaiduMap = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // the colour of an empty map
        setBackgroundColor(0xFFF1EFE9);
    }

    public BaiduMap getMap() {
        return mBaiduMap;
    }

    /** No scale bar is drawn. */
    public void showScaleControl(boolean show) {
    }

    /** No zoom buttons are drawn. */
    public void showZoomControls(boolean show) {
    }

    /** No logo is drawn. */
    public void setLogoPosition(LogoPosition position) {
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mBaiduMap.destroy();
    }
}
