/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MarkerOptions.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private float mAnchorX = 0.5f;
    private float mAnchorY = 1f;
    private boolean mFlat;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    /** Point of the icon put on the position, as fractions of its width and height. */
    public MarkerOptions anchor(float anchorX, float anchorY) {
        mAnchorX = anchorX;
        mAnchorY = anchorY;
        return this;
    }

    /** A flat marker lies on the map and turns with it. */
    public MarkerOptions flat(boolean flat) {
        mFlat = flat;
        return this;
    }

    /** A marker needs a position and an icon. */
    @Override
    Overlay createOverlay() {
        if (mPosition == null) {
            throw new IllegalArgumentException("marker's position can not be null");
        }
        if (mIcon == null) {
            throw new IllegalArgumentException("marker's icon can not be null");
        }
        return new Marker(mPosition, mIcon, mAnchorX, mAnchorY, mFlat);
    }
}
