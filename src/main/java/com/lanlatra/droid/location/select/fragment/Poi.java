/*
 * Copies the name, address and coordinate of one map search result into final fields; the
 * constructor needs a non-null PoiInfo and keeps its LatLng reference, not a copy.
 */
package com.lanlatra.droid.location.select.fragment;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.Serializable;

/**
 * 搜索结果列表的一项：地点名称、地址和坐标
 */
public class Poi implements Serializable {

    /** 名称，例如 人民广场 */
    public final String name;
    /** 地址，例如 人民大道120号 */
    public final String address;
    /** 坐标，可能为 null */
    public final LatLng location;

    public Poi(PoiInfo info) {
        name = info.name;
        address = info.address;
        location = info.location;
    }
}
