/*
 * Sets up a Baidu map view and runs one driving route search between a fixed start and end point
 * as soon as the module is built. The search result is cut down to at most three lines, titled
 * first, second and third, and handed to the callback. The callback gets null when no route comes
 * back. The caller then picks a line and passes it to setRoutePlanOverlay to draw it. The caller
 * must also forward the activity's resume, pause and destroy calls so the map view and the search
 * follow the screen's lifecycle.
 */
package com.lanlatra.droid.order.routeplan;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dorvivia.library.app.App;
import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.log.Logger;
import com.truckmaster.customer.R;

import java.util.ArrayList;
import java.util.List;

public class MapModule {
    private static final String TAG = "MapModule";

    private BaseActivity mActivity;
    private RoutePlanSearch mSearch = null;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Public and may be null; every delivery checks it first, so a result that arrives with no
     * callback set is dropped.
     */
    public Callback mCallback;

    private String mStartAddress;
    /**
     * Coordinates read only when drivingSearch builds the start node.
     */
    private double mStartLatitude;
    private double mStartLongitude;

    private String mEndAddress;
    private double mEndLatitude;
    private double mEndLongitude;

    /**
     * Overlay currently drawn, kept so the next call to setRoutePlanOverlay can remove it; null
     * until the first route is drawn.
     */
    private DrivingRouteOverlay mDrivingRouteOverlay;

    /**
     * Receives the titled route lines, or null when the search gave no result or no lines.
     */
    public interface Callback {
        void onGetRoutePlanResult(List<DrivingRouteLine> data);
    }

    /**
     * Stores the view and both endpoints, then calls init, so the route search starts during
     * construction.
     */
    public MapModule(BaseActivity activity, MapView mapView, String startAddress, double startLatitude, double startLongitude, String endAddress, double endLatitude,
                    double endLongitude, Callback callback) {
        mActivity = activity;
        mMapView = mapView;
        mStartAddress = startAddress;
        mStartLatitude = startLatitude;
        mStartLongitude = startLongitude;
        mEndAddress = endAddress;
        mEndLatitude = endLatitude;
        mEndLongitude = endLongitude;
        mCallback = callback;
        // Must come last: init reads mMapView, and drivingSearch reads the endpoint coordinates
        // assigned above.
        init();
    }

    private void init() {

        mBaiduMap = mMapView.getMap();
        mMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Starts at zoom level 12; setRoutePlanOverlay later zooms to the span of the drawn route.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12.0f));
        mMapView.showScaleControl(false);
        // The scale bar is shown only while the map status is changing, so it appears during a pan
        // or zoom and hides once the change finishes.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
             * 
             * @param status
             *            地图状态改变开始时的地图状态
             */
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                mMapView.showScaleControl(true);
            }

            /**
             * 地图状态变化中
             * 
             * @param status
             *            当前地图状态
             */
            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            /**
             * 地图状态改变结束
             * 
             * @param status
             *            地图状态改变结束后的地图状态
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                mMapView.showScaleControl(false);
            }

        });

        // Runs after the map is set up; the result comes back later through the listener, not from
        // this call.
        drivingSearch();
    }

    public void onResume() {
        mMapView.onResume();
    }

    public void onPause() {
        mMapView.onPause();
    }

    /**
     * Releases the search before the map view; mSearch is set to null so a second call skips the
     * destroy.
     */
    public void onDestroy() {
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        mMapView.onDestroy();
    }

    private void drivingSearch() {

        // A new search instance per module; onDestroy releases it.
        mSearch = RoutePlanSearch.newInstance();

        OnGetRoutePlanResultListener listerner = new OnGetRoutePlanResultListener() {

            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // A null result and an empty line list both reach the callback as null, so callers
                // treat null as no route found.
                if (result == null) {
                    if (mCallback != null) {
                        mCallback.onGetRoutePlanResult(null);
                    }
                    return;
                }
                List<DrivingRouteLine> planList = result.getRouteLines();
                if (planList == null || planList.size() == 0) {
                    if (mCallback != null) {
                        mCallback.onGetRoutePlanResult(null);
                    }
                    return;
                }

                // With a single line, it is titled first and the result's own list is passed on
                // unchanged.
                if (planList.size() == 1) {
                    planList.get(0).setTitle(App.getInstance().getString(R.string.route_plan_first));
                    if (mCallback != null) {
                        mCallback.onGetRoutePlanResult(planList);
                    }

                } else {

                    // Picks the shortest line by distance; the strict comparison keeps the earlier
                    // line on a tie. Example: distances 5000, 3000, 4000, 6000 give minLine 3000.
                    DrivingRouteLine minLine = planList.get(0);
                    for (DrivingRouteLine line : planList) {
                        if (line.getDistance() < minLine.getDistance()) {
                            minLine = line;

                        }
                        Logger.i("jsmith", "onGetDrivingRouteResult title:" + line.getCongestionDistance() + "title:" + line.getTitle() + "," + "distance:"
                                        + line.getDistance() + ",duration:" + line.getDuration());
                    }

                    minLine.setTitle(App.getInstance().getString(R.string.route_plan_first));
                    // Removes the chosen line from the result's own list, so the next two picks
                    // come from what remains in original order, not sorted by distance.
                    planList.remove(minLine);

                    ArrayList<DrivingRouteLine> resultList = new ArrayList<>();
                    resultList.add(minLine);

                    // Continuing the example, the remaining list is 5000, 4000, 6000: 5000 becomes
                    // second, 4000 third, and 6000 is left out.
                    if (planList.size() > 0) {
                        DrivingRouteLine line = planList.get(0);
                        line.setTitle(App.getInstance().getString(R.string.route_plan_second));
                        resultList.add(line);
                        planList.remove(line);
                    }

                    // Reached with lines left only if at least three came back; with exactly two,
                    // resultList holds just first and second.
                    if (planList.size() > 0) {
                        DrivingRouteLine line = planList.get(0);
                        line.setTitle(App.getInstance().getString(R.string.route_plan_third));
                        resultList.add(line);
                        planList.remove(line);
                    }

                    if (mCallback != null) {
                        mCallback.onGetRoutePlanResult(resultList);
                    }

                }

            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            }
        };
        // The listener is attached before drivingSearch is issued so the result has somewhere to
        // go.
        mSearch.setOnGetRoutePlanResultListener(listerner);

        // 设置起点
        LatLng start = new LatLng(mStartLatitude, mStartLongitude); // 起点坐标

        // Endpoints are given by coordinates only; the stored address strings are not passed to
        // the search.
        PlanNode stNode = PlanNode.withLocation(start);
        LatLng end = new LatLng(mEndLatitude, mEndLongitude); // 终点坐标

        PlanNode enNode = PlanNode.withLocation(end);

        mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));

    }

    /**
     * Draws one route line, removing any earlier overlay so only a single route is on the map,
     * then zooms to its span.
     */
    public void setRoutePlanOverlay(DrivingRouteLine data) {
        if (mDrivingRouteOverlay != null) {
            mDrivingRouteOverlay.removeFromMap();
        }
        mDrivingRouteOverlay = new DrivingRouteOverlay(mBaiduMap);
        mDrivingRouteOverlay.setData(data);
        mDrivingRouteOverlay.addToMap();
        mDrivingRouteOverlay.zoomToSpan();
    }

}
