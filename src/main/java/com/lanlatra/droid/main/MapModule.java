/*
 * Sets up the home screen map and draws two independent sets of markers on it. onCreate moves the
 * logo, pads the map view and wires the reset button, which recenters on the user and restores the
 * default zoom. setLocationList and setSiteLocationList each replace their own marker set. Each
 * call first removes the markers it drew last time, then adds one marker per coordinate, so the
 * map shows exactly the points just passed in. Neither method touches the other's markers, and
 * each kind reuses a single icon descriptor for all its markers.
 */
package com.lanlatra.droid.main;

import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.utils.app.PixelUtil;
import com.truckmaster.customer.R;

import java.util.ArrayList;

/**
 * 主页地图功能
 */
public class MapModule extends BaseMapModule {

    private static final String TAG = "MapModule";

    /**
     * 定位重置按钮
     */
    private View mResetLocationView;


    private BitmapDescriptor bdb = BitmapDescriptorFactory.fromResource(R.drawable.icon_car);
    /**
     * Null until the first setLocationList call; after that it holds the car markers currently on
     * the map so the next call can remove them.
     */
    private ArrayList<Marker> mMarkerList = null;

    private BitmapDescriptor siteBdb = BitmapDescriptorFactory.fromResource(R.drawable.icon_site);
    private ArrayList<Marker> mSiteMarkerList = null;

    public MapModule(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
        // Padding is left, top, right, bottom: the 48dp and 180dp values are converted to pixels,
        // while the two 5s are raw pixels.
        mBaiduMap.setViewPadding(PixelUtil.dip2px(48), 5, 5, PixelUtil.dip2px(180));
        mResetLocationView = mActivity.findViewById(R.id.ivMainResetLocation);
        mResetLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMyLocationAndMapCenter();
                setZoomLevel(DEFAULT_ZOOM_KM);
            }
        });

    }

    /**
     * locationList must be non-null; an empty list just clears the car markers.
     */
    void setLocationList(ArrayList<LatLng> locationList) {
        if (mMarkerList != null) {
            for (Marker marker : mMarkerList) {
                marker.remove();
            }
            mMarkerList.clear();
        } else {
            mMarkerList = new ArrayList<>();
        }

        for (LatLng latLng : locationList) {
            // Anchor (0.5, 0.5) places the centre of the icon on the coordinate.
            MarkerOptions options = new MarkerOptions().position(latLng).icon(bdb).anchor(0.5f, 0.5f);
            mMarkerList.add((Marker) mBaiduMap.addOverlay(options));
        }
    }

    void setSiteLocationList(ArrayList<LatLng> locationList) {
        if (mSiteMarkerList != null) {
            for (Marker marker : mSiteMarkerList) {
                marker.remove();
            }
            mSiteMarkerList.clear();
        } else {
            mSiteMarkerList = new ArrayList<>();
        }
        for (LatLng latLng : locationList) {
            // Anchor (0.5, 1) places the bottom-centre of the icon on the coordinate, so the base
            // of the site icon marks the spot.
            MarkerOptions options = new MarkerOptions().position(latLng).icon(siteBdb).anchor(0.5f, 1);
            mSiteMarkerList.add((Marker) mBaiduMap.addOverlay(options));
        }
    }

}
