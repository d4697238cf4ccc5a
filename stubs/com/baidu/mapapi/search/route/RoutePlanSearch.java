/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.RoutePlanSearch (a server): a
 * driving search answers, later on the main looper, with one straight route from the start to the
 * end, its real (great-circle) length, and the time it takes at 36 km/h.
 */
package com.baidu.mapapi.search.route;

import com.baidu.Places;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoutePlanSearch {

    /** Average driving speed: 36 km/h, 10 m/s. */
    private static final double SPEED_M_PER_S = 10;

    private OnGetRoutePlanResultListener mListener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    /** Starts the search; false (and no answer) without both a start and an end point. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.mFrom == null || option.mTo == null
                || option.mFrom.getLocation() == null || option.mTo.getLocation() == null) {
            return false;
        }
        LatLng from = option.mFrom.getLocation();
        LatLng to = option.mTo.getLocation();
        int distance = (int) Math.round(Places.distance(from, to));
        int duration = (int) Math.round(distance / SPEED_M_PER_S);
        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        steps.add(new DrivingRouteLine.DrivingStep(Arrays.asList(from, to)));
        DrivingRouteLine line = new DrivingRouteLine(new RouteNode(from), new RouteNode(to), steps,
                distance, duration, 0);
        final DrivingRouteResult result = new DrivingRouteResult();
        result.mRouteLines = new ArrayList<>();
        result.mRouteLines.add(line);
        Places.post(new Runnable() {
            @Override
            public void run() {
                // a destroyed search answers nothing
                if (mListener != null) {
                    mListener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
