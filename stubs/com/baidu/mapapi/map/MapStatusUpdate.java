/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate: a change of the map
 * status, made by MapStatusUpdateFactory and applied by BaiduMap.setMapStatus.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus mStatus;
    private final LatLngBounds mBounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        mStatus = status;
        mBounds = bounds;
    }

    /** The status after this update, on a map whose free area is width x height pixels. */
    MapStatus apply(MapStatus current, int width, int height) {
        if (mBounds != null) {
            return new MapStatus(mBounds.getCenter(), zoomToFit(mBounds, width, height));
        }
        LatLng target = mStatus.target != null ? mStatus.target : current.target;
        float zoom = Float.isNaN(mStatus.zoom) ? current.zoom : BaiduMap.clampZoom(mStatus.zoom);
        return new MapStatus(target, zoom);
    }

    /**
     * The largest zoom at which the box fits: at zoom z the world is 256 * 2^z pixels wide.
     */
    private static float zoomToFit(LatLngBounds bounds, int width, int height) {
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double zoom = BaiduMap.MAX_ZOOM;
        if (lngSpan > 0) {
            zoom = Math.min(zoom, log2(360.0 * width / (256.0 * lngSpan)));
        }
        if (latSpan > 0) {
            zoom = Math.min(zoom, log2(180.0 * height / (256.0 * latSpan)));
        }
        return BaiduMap.clampZoom((float) Math.floor(zoom));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
