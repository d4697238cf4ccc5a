/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.DrivingRouteLine: one driving
 * route, made of steps whose way points draw it.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.Collections;
import java.util.List;

public class DrivingRouteLine {

    /** One stretch of the route. */
    public static class DrivingStep {
        private final List<LatLng> mWayPoints;

        DrivingStep(List<LatLng> wayPoints) {
            mWayPoints = Collections.unmodifiableList(wayPoints);
        }

        /** The points the stretch passes, in driving order. */
        public List<LatLng> getWayPoints() {
            return mWayPoints;
        }
    }

    private String mTitle;
    private final int mDistance;
    private final int mDuration;
    private final int mCongestionDistance;
    private final RouteNode mStarting;
    private final RouteNode mTerminal;
    private final List<DrivingStep> mSteps;

    DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps, int distance,
                     int duration, int congestionDistance) {
        mStarting = starting;
        mTerminal = terminal;
        mSteps = Collections.unmodifiableList(steps);
        mDistance = distance;
        mDuration = duration;
        mCongestionDistance = congestionDistance;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** Length in metres. */
    public int getDistance() {
        return mDistance;
    }

    /** Driving time in seconds. */
    public int getDuration() {
        return mDuration;
    }

    /** Metres of the route in traffic jams. */
    public int getCongestionDistance() {
        return mCongestionDistance;
    }

    public RouteNode getStarting() {
        return mStarting;
    }

    public RouteNode getTerminal() {
        return mTerminal;
    }

    public List<DrivingStep> getAllStep() {
        return mSteps;
    }
}
