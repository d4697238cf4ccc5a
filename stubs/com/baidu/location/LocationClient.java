/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (the phone's
 * positioning). The position is read from the system property "stubs.location" ("lat,lng") at
 * each fix, by default People's Square in Shanghai (31.2317,121.4752); the address comes from the
 * nearest place of com/baidu/places.json. Fixes reach the listeners on the main looper: one a
 * second after start, one a second after each requestLocation (a fix takes that long on a phone),
 * and one every scan span (at least 1000 ms) while started.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.Places;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** System property with the device's position, "lat,lng". */
    public static final String PROPERTY_LOCATION = "stubs.location";
    static final String DEFAULT_LOCATION = "31.2317,121.4752";

    /** requestLocation answers: asked, or not started. */
    private static final int REQUEST_OK = 0;
    private static final int REQUEST_NOT_STARTED = 1;

    /** Time a fix takes. */
    private static final long FIX_DELAY_MS = 1000;

    /** Accuracy of a network fix, in metres. */
    private static final float RADIUS_M = 40;

    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mFixTask = new Runnable() {
        @Override
        public void run() {
            deliverFix();
        }
    };

    private final Runnable mScanTask = new Runnable() {
        @Override
        public void run() {
            if (mStarted) {
                deliverFix();
                scheduleScan();
            }
        }
    };

    /** The context is not needed by the stand-in. */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Starts positioning: a first fix, then one per scan span. Again while started: no-op. */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.postDelayed(mFixTask, FIX_DELAY_MS);
        scheduleScan();
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mFixTask);
        mHandler.removeCallbacks(mScanTask);
    }

    /** Asks for one fix now; only a started client answers (0), otherwise 1. */
    public int requestLocation() {
        if (!mStarted) {
            return REQUEST_NOT_STARTED;
        }
        mHandler.postDelayed(mFixTask, FIX_DELAY_MS);
        return REQUEST_OK;
    }

    private void scheduleScan() {
        int span = mOption.getScanSpan();
        if (span >= 1000) {
            mHandler.postDelayed(mScanTask, span);
        }
    }

    private void deliverFix() {
        if (!mStarted) {
            return;
        }
        BDLocation location = readLocation();
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation readLocation() {
        String[] parts = System.getProperty(PROPERTY_LOCATION, DEFAULT_LOCATION).split(",");
        LatLng point = new LatLng(Double.parseDouble(parts[0].trim()),
                Double.parseDouble(parts[1].trim()));
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        location.setRadius(RADIUS_M);
        location.setDirection(0);
        Places.Place place = mOption.isNeedAddress() ? Places.nearest(point) : null;
        if (place != null) {
            location.setAddrStr(place.getFullAddress());
            location.setProvince(place.province);
            location.setCity(place.city);
            location.setDistrict(place.district);
            location.setStreet(place.street);
            location.setStreetNumber(place.number);
        }
        return location;
    }
}
