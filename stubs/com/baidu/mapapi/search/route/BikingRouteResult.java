/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.BikingRouteResult: answer type
 * of a biking route search, which the app's listeners must accept but never start.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
    BikingRouteResult() {
    }
}
