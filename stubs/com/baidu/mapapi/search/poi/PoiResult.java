/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiResult: one page of places.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> mPois;

    PoiResult() {
    }

    /** The places of the asked page; null when there are none (RESULT_NOT_FOUND). */
    public List<PoiInfo> getAllPoi() {
        return mPois;
    }
}
