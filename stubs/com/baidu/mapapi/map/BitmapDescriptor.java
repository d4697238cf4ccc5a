/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor: a marker icon, kept as
 * the drawable resource it was made from.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    /** Stand-in only: the drawable resource of the icon. */
    public int getResourceId() {
        return mResourceId;
    }
}
