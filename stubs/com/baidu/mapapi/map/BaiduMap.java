/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap. Nothing is drawn: the map keeps
 * what the code sets (status, overlays, my-location data and configuration, map type, padding) so
 * that a screen and a test can read it back, and a status change reaches the status listener.
 */
package com.baidu.mapapi.map;

import android.content.res.Resources;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 21;

    private final MapView mMapView;
    /** A new map shows Beijing at zoom 12. */
    private MapStatus mMapStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
    private int mMapType = MAP_TYPE_NORMAL;
    private final int[] mPadding = new int[4];
    private final List<Overlay> mOverlays = new ArrayList<>();
    private OnMapStatusChangeListener mOnMapStatusChangeListener;
    private boolean mMyLocationEnabled;
    private MyLocationConfiguration mMyLocationConfiguration;
    private MyLocationData mMyLocationData;

    /** Told when the status changes, by a gesture or by setMapStatus. */
    public interface OnMapStatusChangeListener {
        /** The change begins; the status is the one before it. */
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        /** The change is over; the status is the new one. */
        void onMapStatusChangeFinish(MapStatus status);
    }

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mOnMapStatusChangeListener = listener;
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    /**
     * Applies the update. A status that really changes is reported to the listener as one
     * change: start (old status), change and finish (new status). The same status again is no
     * change and reports nothing.
     */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus old = mMapStatus;
        MapStatus status = update.apply(old, freeWidth(), freeHeight());
        if (status.equals(old)) {
            return;
        }
        mMapStatus = status;
        OnMapStatusChangeListener listener = mOnMapStatusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(old);
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }

    /** Width in pixels left for the map between the view padding (the screen's if not laid out). */
    private int freeWidth() {
        int width = mMapView.getWidth() > 0 ? mMapView.getWidth()
                : Resources.getSystem().getDisplayMetrics().widthPixels;
        return Math.max(1, width - mPadding[0] - mPadding[2]);
    }

    private int freeHeight() {
        int height = mMapView.getHeight() > 0 ? mMapView.getHeight()
                : Resources.getSystem().getDisplayMetrics().heightPixels;
        return Math.max(1, height - mPadding[1] - mPadding[3]);
    }

    public void setMapType(int type) {
        mMapType = type;
    }

    public int getMapType() {
        return mMapType;
    }

    /** Space kept free of map content (logo, zoom fitting), in pixels. */
    public void setViewPadding(int left, int top, int right, int bottom) {
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
    }

    /**
     * Adds the overlay described by the options and returns it (a Marker for MarkerOptions, a
     * Polyline for PolylineOptions).
     */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    /** Stand-in only (the SDK draws them): the overlays now on the map, oldest first. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(mOverlays));
    }

    /** Removes every overlay. */
    public void clear() {
        for (Overlay overlay : new ArrayList<>(mOverlays)) {
            overlay.remove();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
    }

    public MyLocationConfiguration getMyLocationConfiguration() {
        return mMyLocationConfiguration;
    }

    /** The location dot; it is shown only while my-location is enabled. */
    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public MyLocationData getMyLocationData() {
        return mMyLocationData;
    }

    /** The view is destroyed: no further status reports. */
    void destroy() {
        mOnMapStatusChangeListener = null;
    }
}
