/*
 * Drives the Baidu map in the host activity: it shows the user's own location, places a single
 * drag pin and draws a set of car markers. onCreate must run first. It looks up the MapView,
 * configures the map, starts a location client from LocationManager and centres the map on the
 * last known fix. Every other method uses mBaiduMap or mMapView. Each location update replaces
 * mBDLocation and redraws the location dot without moving the camera. onResume, onPause and
 * onDestroy forward the host's lifecycle to the MapView, and onDestroy also stops location
 * updates.
 */
package com.lanlatra.droid.order.waitmap;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorvivia.library.app.BaseActivity;
import com.truckmaster.customer.R;
import com.lanlatra.droid.baidu.LocationManager;

import java.util.ArrayList;

public class MapModule {

    private static final String TAG = "MapModule";
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * The drag pin icon is loaded once when the module is constructed and reused by every
     * setDragLocation call.
     */
    private BitmapDescriptor mDragBD = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_drag);
    private LocationClient mLocationClient;

    /**
     * The single drag pin currently on the map, or null; setDragLocation removes it before adding
     * a new one.
     */
    private Marker mDragMarker;

    /**
     * The latest location fix: seeded from LocationManager's stored location, replaced by each
     * update, and null until one is known.
     */
    private BDLocation mBDLocation;
    private BaseActivity mActivity;
    private BitmapDescriptor mCarIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_car);
    /**
     * Car markers from the last setLocationList call; the list is created on first use and emptied
     * before each redraw.
     */
    private ArrayList<Marker> mMarkerList = null;

    public MapModule(BaseActivity activity) {
        this.mActivity = activity;
    }

    @SuppressWarnings("deprecation")
    public void onCreate() {
        mMapView = (MapView) mActivity.findViewById(R.id.mvMapView);
        mBaiduMap = mMapView.getMap();

        // The scale bar shows only while the map is moving or zooming, and hides again when the
        // change finishes.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                mMapView.showScaleControl(true);
            }

            public void onMapStatusChange(MapStatus mapStatus) {
            }

            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                mMapView.showScaleControl(false);
            }
        });
        //去缩放控件
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);


        mBaiduMap.setMyLocationEnabled(true);

        // Seeding from the last known location lets the map centre at once, before the client
        // delivers a fresh fix.
        mBDLocation = LocationManager.getInstance().getLocation();
        mLocationClient = LocationManager.getLocationClient(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {

                mBDLocation = location;
                // Only the location dot is updated; the camera stays where the user left it.
                resetMyLocationOnly();

            }

            @Override
            public void onConnectHotSpotMessage(String message, int code) {

            }
        }, 60000);

        startLocation();

        // Draws the seeded location right away, if there is one.
        resetMyLocationOnly();

        // With a fix, the map centres on it at zoom 13. With no fix, it only zooms to 13 and keeps
        // its current centre.
        MapStatusUpdate msu = null;
        if (mBDLocation != null) {

            LatLng point = new LatLng(mBDLocation.getLatitude(), mBDLocation.getLongitude());
            MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(13f).build();
            msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        } else {
            msu = MapStatusUpdateFactory.zoomTo(13f);
        }

        mBaiduMap.setMapStatus(msu);
    }

    /**
     * 设置当前地图缩放中心点的相对屏幕的位置
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setMapViewPadding(int left, int top, int right, int bottom) {
        // Pins the logo to the bottom-left. The padding shifts the point the map treats as its
        // centre, so it can avoid views laid over the map.
        mMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
        mBaiduMap.setViewPadding(left, top, right, bottom);
    }

    public void onResume() {
        mMapView.onResume();
    }

    public void onPause() {
        mMapView.onPause();
    }

    public void onDestroy() {

        // Stops updates before the map is destroyed, so no later fix calls resetMyLocationOnly on
        // a destroyed map.
        if (mLocationClient != null) {
            stopLocation();
            mLocationClient = null;
        }

        mBaiduMap.setMyLocationEnabled(false);

        mMapView.onDestroy();
    }

    private void resetMyLocationOnly() {

        // NORMAL mode draws the dot without making the camera follow it; true enables the
        // direction display, and null keeps the default icon.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);

        mBaiduMap.setMyLocationConfiguration(config);

        // With no fix yet, only the configuration is applied and no dot is drawn.
        if (mBDLocation != null) {
            MyLocationData locData = new MyLocationData.Builder().accuracy(mBDLocation.getRadius()).direction(mBDLocation.getDirection()).latitude(
                    mBDLocation.getLatitude()).longitude(mBDLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
        }
    }


    /**
     * Recentres on the latest fix at zoom 13, or only zooms to 13 when no fix is known.
     */
    public void changeCenter() {
        if (mBDLocation == null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13f));
        } else {

            LatLng myLatLng = new LatLng(mBDLocation.getLatitude(), mBDLocation.getLongitude());

            MapStatus mMapStatus = new MapStatus.Builder().target(myLatLng).zoom(13f).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    private void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.start();
        }
    }

    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * Keeps at most one drag pin by removing any previous one first. Anchor (0.5, 1) places the
     * pin's bottom centre on the point, and the map then recentres there.
     */
    void setDragLocation(LatLng point) {

        if (mDragMarker != null) {
            mDragMarker.remove();
        }

        OverlayOptions option = new MarkerOptions().position(point).icon(mDragBD).anchor(0.5f, 1f);
        mDragMarker = (Marker) mBaiduMap.addOverlay(option);

        MapStatus mMapStatus = new MapStatus.Builder().target(point).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Replaces all car markers: the old ones are removed and the list is reused, then one car icon
     * centred on each point is added. An empty list just clears the cars, and duplicate points
     * produce stacked markers.
     */
    void setLocationList(ArrayList<LatLng> locationList) {

        if (mMarkerList != null) {
            for (Marker marker : mMarkerList) {
                marker.remove();
            }
            mMarkerList.clear();
        } else {
            mMarkerList = new ArrayList<Marker>();
        }


        for (LatLng point : locationList) {
            OverlayOptions option = new MarkerOptions().position(point).icon(mCarIcon).anchor(0.5f, 0.5f);
            mMarkerList.add((Marker) mBaiduMap.addOverlay(option));
        }
    }
}
