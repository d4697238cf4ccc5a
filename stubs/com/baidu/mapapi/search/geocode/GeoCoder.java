/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.geocode.GeoCoder (a server): a
 * reverse geocode answers with the nearest place of com/baidu/places.json, later on the main
 * looper.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /**
     * Starts the search; false (and no answer) without a point. A point far from every known
     * place is answered RESULT_NOT_FOUND.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.mLocation == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.mLocation = option.mLocation;
        Places.Place place = Places.nearest(option.mLocation);
        if (place == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.mAddress = place.getFullAddress();
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = place.province;
            detail.city = place.city;
            detail.district = place.district;
            detail.street = place.street;
            detail.streetNumber = place.number;
            result.mAddressDetail = detail;
        }
        Places.post(new Runnable() {
            @Override
            public void run() {
                // a destroyed coder answers nothing
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
