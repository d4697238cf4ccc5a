/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Overlay: something added to a BaiduMap.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap mMap;

    Overlay() {
    }

    /** Takes the overlay off its map; again is a no-op. */
    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
            mMap = null;
        }
    }
}
