/*
 * Draws one driving route on a Baidu map and tracks every overlay it adds, so the route can be
 * removed or redrawn without touching other map content. setData stores the route; addToMap clears
 * the previous drawing, then adds a polyline through getPoints and start and end markers where
 * those locations exist. removeFromMap removes only the tracked overlays, and zoomToSpan fits the
 * camera to the same points getPoints returns.
 */
package com.lanlatra.droid.order.routeplan;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.dorvivia.library.app.App;
import com.truckmaster.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上画一条驾车路线：路线折线和起点、终点标记。
 */
public class DrivingRouteOverlay {

    private static final int LINE_WIDTH = 10;

    private final BaiduMap mBaiduMap;
    private DrivingRouteLine mRouteLine;
    /**
     * Every overlay this object has added and not yet removed; removeFromMap empties it, so
     * calling that twice in a row does nothing the second time.
     */
    private final List<Overlay> mOverlays = new ArrayList<>();

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        // Only stores the route: nothing is drawn until addToMap, and a route already on the map
        // stays until addToMap or removeFromMap runs.
        mRouteLine = routeLine;
    }

    /**
     * 把路线加到地图上（先去掉这条路线之前加的）
     */
    public void addToMap() {
        // Removing first keeps repeated calls from stacking copies of the route; with a null route
        // this only clears the old drawing.
        removeFromMap();
        if (mRouteLine == null) {
            return;
        }
        List<LatLng> points = getPoints();
        // A polyline needs at least two points; for example a route with only a start location
        // yields one point, so only the start marker is drawn.
        if (points.size() >= 2) {
            int color = App.getInstance().getResources().getColor(R.color.color_green_big);
            mOverlays.add(mBaiduMap.addOverlay(new PolylineOptions().points(points)
                    .width(LINE_WIDTH).color(color)));
        }
        if (mRouteLine.getStarting() != null && mRouteLine.getStarting().getLocation() != null) {
            mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions()
                    .position(mRouteLine.getStarting().getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_start))));
        }
        if (mRouteLine.getTerminal() != null && mRouteLine.getTerminal().getLocation() != null) {
            mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions()
                    .position(mRouteLine.getTerminal().getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_end))));
        }
    }

    /**
     * 去掉这条路线加到地图上的全部覆盖物
     */
    public void removeFromMap() {
        for (Overlay overlay : mOverlays) {
            overlay.remove();
        }
        mOverlays.clear();
    }

    /**
     * 缩放地图，使整条路线可见
     */
    public void zoomToSpan() {
        if (mRouteLine == null) {
            return;
        }
        List<LatLng> points = getPoints();
        // With no points there is nothing to fit, so no bounds are built and the camera stays put.
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * The start, the way points of every step in driving order, then the end.
     */
    private List<LatLng> getPoints() {
        // Order matters for the polyline: start, then each step's way points in step order, then
        // the terminal. Missing pieces are skipped, so a route with no steps yields at most its
        // two end points.
        List<LatLng> points = new ArrayList<>();
        if (mRouteLine.getStarting() != null && mRouteLine.getStarting().getLocation() != null) {
            points.add(mRouteLine.getStarting().getLocation());
        }
        if (mRouteLine.getAllStep() != null) {
            for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        if (mRouteLine.getTerminal() != null && mRouteLine.getTerminal().getLocation() != null) {
            points.add(mRouteLine.getTerminal().getLocation());
        }
        return points;
    }
}
