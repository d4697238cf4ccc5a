/*
 * Shows one order's route on a Baidu map. The order id arrives as an intent extra, and the
 * presenter fetches the driver's track and the order detail. Results return through
 * showOrderTrackList, which draws a green line ending in a car marker, and through
 * onOrderDetailRequestSuccess, which adds start and end markers and feeds DriverInfoModule.
 * Separately, a location client keeps the user's position dot current in mBDLocation, and the
 * reset button recentres on it. Lifecycle methods null-check because a missing order id finishes
 * the screen before setup.
 */
package com.lanlatra.droid.order.track;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.utils.app.PixelUtil;
import com.truckmaster.customer.R;
import com.lanlatra.droid.baidu.LocationManager;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.order.waitmap.DriverInfoModule;

import java.util.ArrayList;
import java.util.List;

public class TrackActivity extends BaseMVPActivity<TrackPresenter> implements ITrackUI {

    /**
     * Extra key written by launch and read in onCreateExecute; both must use this same constant.
     */
    private static final String KEY_ORDER_ID = "keyOrderId";

    private String mOrderId;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * Latest user position: first LocationManager's cached fix, then replaced on every location
     * callback. While it is null, centring falls back to zoom only.
     */
    private BDLocation mBDLocation;
    private DriverInfoModule mDriverInfoModule;
    private OrderDetailBean mOrderDetail;

    /**
     * Package-visible because the view injector assigns it directly from outside the class.
     */
    @InjectView(R.id.mvMapView)
    MapView mMapView;

    /**
     * Current route line and car marker, kept so the next track result can remove them before
     * drawing new ones.
     */
    private Polyline mPolyline;
    private Overlay mDriverOverlay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Without an order id there is nothing to load, so the screen closes and none of the map,
        // location or presenter setup below runs.
        mOrderId = getIntent().getExtras().getString(KEY_ORDER_ID);
        if (mOrderId == null) {
            finishActivity();
        } else {
            mMapView.onCreate(this, savedInstanceState);
            mBaiduMap = mMapView.getMap();
            mBaiduMap.setMyLocationEnabled(true);

            mMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
            mBaiduMap.setViewPadding(PixelUtil.dip2px(50), 0, 0, PixelUtil.dip2px(12));
            //开始地图最初状态
            MapStatus.Builder builder = new MapStatus.Builder();
            // Starts centred on the cached fix when one exists; otherwise only zoom 13 is set and
            // the map keeps its default centre.
            mBDLocation = LocationManager.getInstance().getLocation();
            if (mBDLocation != null) {
                builder.target(new LatLng(mBDLocation.getLatitude(), mBDLocation.getLongitude()));
            }
            builder.zoom(13.0f);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            //结束地图最初状态
            mMapView.showZoomControls(false);
            mMapView.showScaleControl(false);
            resetMyLocationOnly();

            // The scale bar is visible only while the map moves: it is shown when a pan or zoom
            // starts and hidden when it finishes.
            mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus) {
                    mMapView.showScaleControl(true);
                }

                @Override
                public void onMapStatusChange(MapStatus mapStatus) {
                }

                @Override
                public void onMapStatusChangeFinish(MapStatus mapStatus) {
                    mMapView.showScaleControl(false);
                }
            });

            // Passed with the listener to getLocationClient as the scan span for repeated location
            // requests.
            int scanSpan = 60000;

            mLocationClient = LocationManager.getLocationClient(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Each fix replaces the stored location and moves the position dot but does
                    // not recentre the map; only the reset button or the order detail does that.
                    mBDLocation = bdLocation;
                    resetMyLocationOnly();
                }

                @Override
                public void onConnectHotSpotMessage(String message, int code) {

                }
            }, scanSpan);
            startLocation();
            mDriverInfoModule = new DriverInfoModule(this);
            mDriverInfoModule.onCreate(savedInstanceState);

            // Both requests are sent at once with no ordering between them, so the route and the
            // start and end markers may arrive in either order.
            getPresenter().requestOrderTrackList();
            getPresenter().requestOrderDetail();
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

    private void resetMyLocationOnly() {
        // NORMAL mode leaves the camera where it is, true turns on direction display, and the null
        // icon keeps the default marker. The configuration is reapplied on every call, even when
        // no location is known.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfiguration(config);
        if (mBDLocation != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(mBDLocation.getRadius())
                    .direction(mBDLocation.getDirection())
                    .latitude(mBDLocation.getLatitude())
                    .longitude(mBDLocation.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The map is paused before super.onPause and resumed after super.onResume, so it runs only
        // while the activity is resumed.
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location callbacks stop first, before the driver module is released, the position layer
        // is switched off and the map view is destroyed.
        stopLocation();
        if (mDriverInfoModule != null) {
            mDriverInfoModule.onDestroy();
            mDriverInfoModule = null;
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected TrackPresenter createPresenter() {
        return new TrackPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @OnClick({R.id.ivTrackBack, R.id.ivTrackResetLocation})
    @Override
    public void onClick(View v) {
        // Only the two bound buttons reach here; any other id falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.ivTrackBack:
                finishActivity();
                break;
            case R.id.ivTrackResetLocation:
                resetMapCenter();
                break;
        }
    }

    /**
     * Start track activity.
     *
     * @param activity the activity
     * @param orderId  the order id
     */
    public static void launch(Context activity, String orderId) {
        Intent intent = new Intent(activity, TrackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, orderId);
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context, such as an application or service,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public void showOrderTrackList(ArrayList<LatLng> latLngs) {
        // A polyline needs at least two points, so a null list or a single point is ignored and
        // any existing route stays on the map.
        if (latLngs != null && latLngs.size() >= 2) {

            // Old overlays are removed first, so repeated results replace the route instead of
            // stacking copies.
            if (mPolyline != null) {
                mPolyline.remove();
            }

            if (mDriverOverlay != null) {
                mDriverOverlay.remove();
            }

            List<LatLng> polylines = new ArrayList<>();
            int len = latLngs.size();
            for (int index = 0; index < len; index++) {
                polylines.add(latLngs.get(index));
            }
            int color = App.getInstance().getResources().getColor(R.color.color_green_big);
            OverlayOptions ooPolyline = new PolylineOptions().points(polylines).width(10).color(color);
            mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
            // The last point is taken as the driver's current position. For example, with three
            // points the car sits on index 2, centred by the 0.5 anchor.
            LatLng driverLocation = latLngs.get(len - 1);
            OverlayOptions ooDriver = new MarkerOptions().flat(true)
                    .anchor(0.5f, 0.5f)//锚点
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car))
                    .position(driverLocation);
            mDriverOverlay = mBaiduMap.addOverlay(ooDriver);
        }
    }

    @Override
    public void onOrderDetailRequestSuccess(OrderDetailBean data) {
        // The start and end markers are not stored, so unlike the route they are not removed when
        // new data arrives.
        drawStartAndEnd(data);
        if (mDriverInfoModule != null) {
            mDriverInfoModule.setData(data);
        }
    }

    private void drawStartAndEnd(OrderDetailBean data) {
        mOrderDetail = data;
        LatLng startLocation = new LatLng(data.getStartLat(), data.getStartLon());
        LatLng endLocation = new LatLng(data.getEndLat(), data.getEndLon());
        OverlayOptions ooStart = new MarkerOptions().flat(true)
                .anchor(0.5f, 0.5f)//锚点
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_start))
                .position(startLocation);
        mBaiduMap.addOverlay(ooStart);
        OverlayOptions ooEnd = new MarkerOptions().flat(true)
                .anchor(0.5f, 0.5f)//锚点
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_end))
                .position(endLocation);
        mBaiduMap.addOverlay(ooEnd);
        resetMapCenter();
    }

    private void resetMapCenter() {
        // Single entry point for centring, used by the reset button and by drawStartAndEnd; it
        // centres on the user, not on the route.
        resetMapCenterToMyLocation();
    }

    private void resetMapCenterToMyLocation() {
        if (mBDLocation == null) {
            // With no fix yet, only the zoom is reset to 13 and the centre stays wherever the map
            // is.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13f));
        } else {
            final LatLng latLng = new LatLng(mBDLocation.getLatitude(), mBDLocation.getLongitude());
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(latLng)
                    .zoom(13.0f)
                    .build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }
    }
}
