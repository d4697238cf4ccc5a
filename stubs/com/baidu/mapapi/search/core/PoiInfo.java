/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.core.PoiInfo: one place found.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    /** Street and number, e.g. 人民大道120号. */
    public String address;
    public String city;
    public LatLng location;
}
