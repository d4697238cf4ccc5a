/*
 * Sets up the location select map on top of the shared map module. It places the logo bottom left,
 * pads the map view, and wires a reset button that recentres on the current location and restores
 * the default zoom.
 */
package com.lanlatra.droid.location.select;

import android.view.View;

import com.baidu.mapapi.map.LogoPosition;
import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.utils.app.PixelUtil;
import com.truckmaster.customer.R;
import com.lanlatra.droid.main.BaseMapModule;

public class MapModule extends BaseMapModule {
    private View mResetLocationView;

    public MapModule(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mBaiduMap = mMapView.getMap();
        mMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
        // Padding is left, top, right, bottom: 48 dp on the left and 72 dp at the bottom,
        // converted to pixels, and 5 raw pixels on the other two sides.
        mBaiduMap.setViewPadding(PixelUtil.dip2px(48), 5, 5, PixelUtil.dip2px(72));
        mResetLocationView = mActivity.findViewById(R.id.ivLocationSelectReset);
        mResetLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMyLocationAndMapCenter();
                setZoomLevel(DEFAULT_ZOOM_KM);
            }
        });
    }
}
