/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiDetailResult: answer type of a
 * detail search, which the app's listener must accept but never starts.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    PoiDetailResult() {
    }
}
