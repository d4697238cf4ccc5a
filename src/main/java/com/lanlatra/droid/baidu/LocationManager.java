/*
 * Wraps Baidu location and keeps the latest fix for the app. Every client made by
 * getLocationClient has the shared mListener registered before the caller's listener; that
 * listener stores each fix in mLocation and posts it as a LocationEvent. requestLocation uses one
 * lazily built single-shot client that stops itself after each fix and is restarted on the next
 * call. The address helpers join city, district, street and number from a fix or from a reverse
 * geocode result, falling back to the full address string.
 */
package com.lanlatra.droid.baidu;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorvivia.library.app.App;
import com.dorvivia.library.utils.text.StringUtils;
import com.lanlatra.droid.app.eventbus.LocationEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 百度定位的封装：保存最近一次定位结果，requestLocation 定位一次并发出 LocationEvent，
 * getLocationClient 给地图界面创建带地址的定位客户端（它们的定位结果也更新这里保存的位置）。
 */
public class LocationManager {

    /** 百度经纬度坐标系 */
    private static final String COOR_TYPE = "bd09ll";

    /**
     * Written only by mListener.
     */
    private BDLocation mLocation;
    /**
     * Built on the first requestLocation call and reused after that.
     */
    private LocationClient mLocationClient;

    /**
     * Every client's fixes pass through here first: the last fix is kept and posted as a
     * LocationEvent.
     */
    private final BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are dropped, so mLocation keeps the last real fix.
            if (location == null) {
                return;
            }
            mLocation = location;
            EventBus.getDefault().post(LocationEvent.create(location));
        }

        @Override
        public void onConnectHotSpotMessage(String message, int code) {
        }
    };

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static final LocationManager INSTANCE = new LocationManager();
    }

    /**
     * 最近一次定位结果，还没有定位过为 null
     */
    public BDLocation getLocation() {
        return mLocation;
    }

    /**
     * 定位一次，结果保存并以 LocationEvent 发出
     */
    public void requestLocation() {
        if (mLocationClient == null) {
            // The listener reads mLocationClient, which is assigned before start is ever called,
            // so it is already set when a fix arrives; scanSpan 0 asks for a single fix.
            mLocationClient = getLocationClient(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // one fix per request: the client rests until the next request
                    mLocationClient.stop();
                }

                @Override
                public void onConnectHotSpotMessage(String message, int code) {
                }
            }, 0);
        }
        // A client still running (its fix not yet returned) is asked for another fix. A stopped
        // client is started, which yields one fix and then stops through the listener.
        if (mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        } else {
            mLocationClient.start();
        }
    }

    /**
     * 创建定位客户端（带地址，百度经纬度），scanSpan 毫秒定位一次（小于 1000 只定位一次）；
     * 调用方自己 start / stop。
     */
    public static LocationClient getLocationClient(BDLocationListener listener, int scanSpan) {
        // Built on the application context, so the client holds no Activity.
        LocationClient client = new LocationClient(App.getInstance().getContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType(COOR_TYPE);
        option.setScanSpan(scanSpan);
        client.setLocOption(option);
        // Going through getInstance() registers the shared listener even on clients that map
        // screens build for themselves.
        client.registerLocationListener(getInstance().mListener);
        client.registerLocationListener(listener);
        return client;
    }

    /**
     * 定位结果的地址文字，例如 上海市黄浦区人民大道120号；没有地址时为 null
     */
    public String getAddressWithBDLocation(BDLocation location) {
        if (location == null) {
            return null;
        }
        // For example, city A, district B and an empty street and number give "AB"; if all four
        // parts are empty, getAddrStr() is returned.
        return joinAddress(location.getCity(), location.getDistrict(), location.getStreet(),
                location.getStreetNumber(), location.getAddrStr());
    }

    /**
     * 反地理编码结果的地址文字，与 getAddressWithBDLocation 同样的写法
     */
    public String getAddressWithGeoCoderResult(ReverseGeoCodeResult result) {
        if (result == null) {
            return null;
        }
        ReverseGeoCodeResult.AddressComponent detail = result.getAddressDetail();
        // Without address components, only the full address string is returned, and it may itself
        // be null.
        if (detail == null) {
            return result.getAddress();
        }
        return joinAddress(detail.city, detail.district, detail.street, detail.streetNumber,
                result.getAddress());
    }

    /**
     * City, district, street and number (no province); the full address when none is known.
     */
    private static String joinAddress(String city, String district, String street, String number,
                                      String fullAddress) {
        StringBuilder builder = new StringBuilder();
        // Null and empty parts are skipped, and no separator is inserted between parts.
        for (String part : new String[]{city, district, street, number}) {
            if (!StringUtils.isNullOrEmpty(part)) {
                builder.append(part);
            }
        }
        // The fallback is used only when all four parts are null or empty.
        return builder.length() > 0 ? builder.toString() : fullAddress;
    }
}
