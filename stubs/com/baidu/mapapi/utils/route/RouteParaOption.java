/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.utils.route.RouteParaOption: start and end of
 * a route to show in the Baidu Maps app.
 */
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {
    LatLng mStartPoint;
    LatLng mEndPoint;
    String mStartName;
    String mEndName;

    public RouteParaOption startPoint(LatLng point) {
        mStartPoint = point;
        return this;
    }

    public RouteParaOption endPoint(LatLng point) {
        mEndPoint = point;
        return this;
    }

    public RouteParaOption startName(String name) {
        mStartName = name;
        return this;
    }

    public RouteParaOption endName(String name) {
        mEndName = name;
        return this;
    }
}
