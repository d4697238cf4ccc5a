/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult: the
 * address of a point.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    /** The parts of the address. */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    LatLng mLocation;
    String mAddress;
    AddressComponent mAddressDetail;

    ReverseGeoCodeResult() {
    }

    /** The point that was asked. */
    public LatLng getLocation() {
        return mLocation;
    }

    /** Full address, e.g. 上海市黄浦区人民大道120号; null when not found. */
    public String getAddress() {
        return mAddress;
    }

    public AddressComponent getAddressDetail() {
        return mAddressDetail;
    }
}
