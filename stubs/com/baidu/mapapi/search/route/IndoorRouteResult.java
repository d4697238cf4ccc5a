/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.IndoorRouteResult: answer type
 * of a indoor route search, which the app's listeners must accept but never start.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
    IndoorRouteResult() {
    }
}
