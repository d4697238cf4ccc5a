/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Marker: an icon at a point of the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Position, icon, anchor and flatness are fixed at creation in this stub, unlike the SDK's Marker,
 * which setPosition can move.
 */
public final class Marker extends Overlay {
    private final LatLng mPosition;
    private final BitmapDescriptor mIcon;
    private final float mAnchorX;
    private final float mAnchorY;
    private final boolean mFlat;

    Marker(LatLng position, BitmapDescriptor icon, float anchorX, float anchorY, boolean flat) {
        mPosition = position;
        mIcon = icon;
        mAnchorX = anchorX;
        mAnchorY = anchorY;
        mFlat = flat;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public float getAnchorX() {
        return mAnchorX;
    }

    public float getAnchorY() {
        return mAnchorY;
    }

    public boolean isFlat() {
        return mFlat;
    }
}
