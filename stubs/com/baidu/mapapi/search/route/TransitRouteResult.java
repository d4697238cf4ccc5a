/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.TransitRouteResult: answer type
 * of a transit route search, which the app's listeners must accept but never start.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
    TransitRouteResult() {
    }
}
