/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    /** Answer of a detail search (this stand-in makes none). */
    void onGetPoiDetailResult(PoiDetailResult result);

    /** Answer of an indoor search (this stand-in makes none). */
    void onGetPoiIndoorResult(PoiIndoorResult result);
}
