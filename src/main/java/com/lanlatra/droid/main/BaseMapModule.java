/*
 * Drives the map for a host activity: it wires the map view, a location client and a geocoder, and
 * passes the activity's lifecycle on to them. Each location fix is handed to the main-thread
 * handler and moves the my-location marker. The first usable fix also recenters the map and fills
 * the address text. When a drag ends, a delayed task reverse-geocodes the new center, writes the
 * address into the text view and reports it through OnLocationChangeListener. onCreate must run
 * before the methods that touch the map, because it assigns the views, map, handler and geocoder
 * they use.
 */
package com.lanlatra.droid.main;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.log.Logger;
import com.truckmaster.customer.R;
import com.lanlatra.droid.baidu.LocationManager;

/**
 * 地图相关module
 *
 */
public class BaseMapModule {
    private static final String TAG = "BaseMapModule";
    /** 默认地图范围：100km */
    public static final int DEFAULT_ZOOM_KM = 100;
    protected MapView mMapView;
    protected BaiduMap mBaiduMap;

    /**
     * Main-thread handler. It is null before onCreate and after onDestroy, and the map and
     * location callbacks check it, so late events are dropped once the module is destroyed.
     */
    private Handler mHandler = null;

    /**
     * True between the start and the finish of a map status change; the delayed geocoding task
     * reads it to skip work while another drag is under way.
     */
    private boolean mMapStatusChanging;

    private TextView mTextView;

    /**
     * Latest location fix. onCreate seeds it from the LocationManager cache, and each fix the
     * client delivers replaces it; it may be null until one exists.
     */
    protected BDLocation mBDLocation;
    protected OnLocationChangeListener mOnLocationChangeListener;
    protected LocationClient mLocationClient;
    private GeoCoder mSearch;

    protected BaseActivity mActivity;

    public BaseMapModule(BaseActivity activity) {
        mActivity = activity;
    }

    public void onCreate() {
        // Created first, because the listeners registered below post through it.
        mHandler = new Handler(Looper.getMainLooper());

        mTextView = (TextView) mActivity.findViewById(R.id.tvLocationSelect);
        mMapView = (MapView) mActivity.findViewById(R.id.mvMapView);
        mBaiduMap = mMapView.getMap();
        mMapView.showScaleControl(false);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Marks a drag in progress; the scale bar is shown only while the map moves.
                mMapStatusChanging = true;
                mMapView.showScaleControl(true);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(final MapStatus mapStatus) {
                mMapView.showScaleControl(false);
                mMapStatusChanging = false;
                if (mHandler != null) {
                    // Waiting 200 ms means a run of quick drags yields one reverse-geocode request
                    // for the point where the map settled.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A later change that already finished (the map has left this
                            // target) makes this task stale as well.
                            if (!mMapStatusChanging && mapStatus.target.equals(mBaiduMap.getMapStatus().target)) {
                                LatLng latLng = mapStatus.target;
                                // Re-applies the settled target as the center before asking for
                                // its address.
                                changeCenter(latLng);
                                locationToAddress(latLng);
                            }
                        }
                    }, 200);
                }
            }
        });
        mMapView.showZoomControls(false);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);
        mBDLocation = LocationManager.getInstance().getLocation();

        // Only a MainActivity host passes a span of 60000 to the location client; every other host
        // passes 0.
        int span = 0;
        if (mActivity instanceof MainActivity) { // 首页地图轮询
            span = 60000;
        }
        mLocationClient = LocationManager.getLocationClient(new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation bdLocation) {
                if (mHandler != null) {
                    // Moves the fix onto the main thread, where the map and text view are updated.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A missing or 0,0 previous fix counts as no fix, so the new one
                            // recenters the map and fills the address. Later fixes only move the
                            // marker, so the map stays where the user dragged it.
                            if (mBDLocation == null
                                    || (mBDLocation.getLatitude() == 0 && mBDLocation
                                    .getLongitude() == 0)) {
                                mBDLocation = bdLocation;
                                resetMyLocationAndMapCenter();
                            } else {
                                mBDLocation = bdLocation;
                                resetMyLocationOnly();
                            }
                        }
                    });
                }
            }

            @Override
            public void onConnectHotSpotMessage(String message, int code) {

            }
        }, span);

        startLocation();

        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);
        // Uses the cached fix to center the map and show its address before the client reports
        // anything; setZoomLevel then applies the fixed zoom.
        resetMyLocationAndMapCenter();
        setZoomLevel(DEFAULT_ZOOM_KM);
    }

    public void onResume() {
        mMapView.onResume();
    }

    public void onPause() {
        mMapView.onPause();
    }

    public void onDestroy() {
        // Queued tasks are removed first, so none of them reaches the geocoder or the map after
        // these are torn down below.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mLocationClient != null) {
            stopLocation();
            mLocationClient = null;
        }
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        // Turns off the location layer before the map view itself is destroyed.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
    }

    public void setOnLocationChangeListener(
            OnLocationChangeListener onLocationChangeListener) {
        mOnLocationChangeListener = onLocationChangeListener;
    }

    /**
     * Applies the NORMAL layer mode. If a fix exists, it sets the marker from that fix, moves the
     * center there and shows its address; with no fix, only the mode is set.
     */
    protected void resetMyLocationAndMapCenter() {
        // 配置定位图层显示方式
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfiguration(config);
        if (mBDLocation != null) { // 设置定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(mBDLocation.getRadius())
                    .direction(mBDLocation.getDirection())
                    .latitude(mBDLocation.getLatitude())
                    .longitude(mBDLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            LatLng latLng = new LatLng(mBDLocation.getLatitude(),
                    mBDLocation.getLongitude());
            changeCenter(latLng);
            changeTextViewWithLocation();
        }
    }

    /**
     * Makes the same marker update as resetMyLocationAndMapCenter but leaves the center and the
     * address text alone.
     */
    private void resetMyLocationOnly() {
        // 配置定位图层显示方式
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfiguration(config);
        if (mBDLocation != null) { // 设置定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(mBDLocation.getRadius())
                    .direction(mBDLocation.getDirection())
                    .latitude(mBDLocation.getLatitude())
                    .longitude(mBDLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
        }
    }

    private void changeCenter(LatLng latLng) {
        // The status has only a target, so the current zoom level is kept.
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    protected void setZoomLevel(float km) {
        // 固定缩放级别，不随传入的范围变化
        int curZoomLevel = 13;
        // Reads the LocationManager cache rather than mBDLocation. With a cached fix it centers
        // there at zoom 13; with none it only zooms to 13.
        BDLocation bdLocation = LocationManager.getInstance().getLocation();
        MapStatusUpdate mMapStatusUpdate;
        if (bdLocation != null) {
            LatLng latLng = new LatLng(bdLocation.getLatitude(),
                    bdLocation.getLongitude());
            MapStatus mMapStatus = new MapStatus.Builder().target(latLng)
                    .zoom(curZoomLevel).build();
            mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        } else {
            mMapStatusUpdate = MapStatusUpdateFactory
                    .zoomTo(curZoomLevel);
        }
        mBaiduMap.setMapStatus(mMapStatusUpdate);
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
     * Null until a location has been cached or received.
     */
    public BDLocation getCurrentLocation() {
        return mBDLocation;
    }

    private void locationToAddress(LatLng latLng) {
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(latLng);
        // Asynchronous; the answer arrives in onGetReverseGeoCodeResult below.
        mSearch.reverseGeoCode(option);
    }

    /**
     * Handles mSearch results. Null or failed results are ignored, so the map and the text view
     * keep their last state.
     */
    private OnGetGeoCoderResultListener mOnGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        //地理编码结果
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                LatLng location = result.getLocation();
                Logger.i(TAG, "获取地理编码结果 - address:" + result.getAddress() + ",latitude:" + location.latitude + ",longitude:" + location.longitude);
                changeCenter(location);
            }
        }

        //反地理编码
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                String address = LocationManager.getInstance().getAddressWithGeoCoderResult(result);
                if (mTextView != null) {
                    mTextView.setText(address);
                }
                // The listener gets the coordinates carried by the geocode result, not the last
                // device fix.
                LatLng location = result.getLocation();
                if (mOnLocationChangeListener != null) {
                    mOnLocationChangeListener.onLocationChange(result, location.latitude, location.longitude, address);
                }
            }
        }

    };

    /**
     * 拖动地图，回调改变位置
     */
    public interface OnLocationChangeListener {
        public void onLocationChange(ReverseGeoCodeResult result,
                                     double latitude, double longitude, String address);
    }

    /**
     * 由经纬度矫正位置
     *
     * @param address
     * @param latitude
     * @param longitude
     */
    public void resetDragLocation(String address, double latitude,
                                  double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Shows the caller's address as given instead of reverse-geocoding the point.
        mTextView.setText(address);
        changeCenter(latLng);
    }

    /**
     * 重置地图到当前位置，包括地址和地图位置
     */
    public void resetDragToCurrentLocation() {
        // Does nothing when no fix is known.
        if (mBDLocation != null) {
            LatLng latLng = new LatLng(mBDLocation.getLatitude(),
                    mBDLocation.getLongitude());
            changeCenter(latLng);
            changeTextViewWithLocation();
        }
    }

    /**
     * 将百度定位设置给textview
     */
    private void changeTextViewWithLocation() {
        if (mBDLocation != null && mTextView != null) {
            // The text comes from the device fix through LocationManager, not from the geocoder.
            mTextView.setText(LocationManager.getInstance()
                    .getAddressWithBDLocation(mBDLocation));
        }
    }
}
