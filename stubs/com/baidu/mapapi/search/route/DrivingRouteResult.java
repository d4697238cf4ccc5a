/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.DrivingRouteResult.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
    List<DrivingRouteLine> mRouteLines;

    DrivingRouteResult() {
    }

    /** The routes found, in the order the search gives them; null when none. */
    public List<DrivingRouteLine> getRouteLines() {
        return mRouteLines;
    }
}
