/*
 * Carries one Baidu BDLocation and stores the given reference. Unlike the sibling events it
 * declares no serialVersionUID, so Java computes one from the class shape.
 */
package com.lanlatra.droid.app.eventbus;

import com.baidu.location.BDLocation;

import java.io.Serializable;

/**
 * 定位事件
 */

public class LocationEvent implements Serializable {

    private BDLocation location;

    public static LocationEvent create(BDLocation bdLocation) {
        LocationEvent locationEvent = new LocationEvent();
        locationEvent.setLocation(bdLocation);
        return locationEvent;
    }

    public BDLocation getLocation() {
        return location;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }
}
