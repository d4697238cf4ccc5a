/*
 * One track point as latitude and longitude doubles, both 0.0 when unset.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 司机轨迹上的一个点
 */
public class DriverLocationBean implements Serializable {
    private static final long serialVersionUID = 3634257622115798741L;

    /** 纬度 */
    private double lat;
    /** 经度 */
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
