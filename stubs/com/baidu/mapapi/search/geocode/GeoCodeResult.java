/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.geocode.GeoCodeResult: the answer
 * type of an address-to-point search, which the app's listeners handle but never start.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private LatLng mLocation;
    private String mAddress;

    GeoCodeResult() {
    }

    public LatLng getLocation() {
        return mLocation;
    }

    public String getAddress() {
        return mAddress;
    }
}
