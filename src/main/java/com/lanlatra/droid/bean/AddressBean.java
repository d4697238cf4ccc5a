/*
 * A saved route: its id plus a start point and an end point, each given as address text and a
 * latitude/longitude pair. Only getters exist, so an instance is read-only once filled.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 常用路线（起点与终点）
 */
public class AddressBean implements Serializable {
    private static final long serialVersionUID = 5709186631835961882L;

    /** 路线id */
    private String id;
    /** 起始地点 */
    private String startAddress;
    /** 起始地点纬度 */
    private double startLat;
    /** 起始地点经度 */
    private double startLon;
    /** 目的地点 */
    private String endAddress;
    /** 目的地点纬度 */
    private double endLat;
    /** 目的地点经度 */
    private double endLon;

    public String getId() {
        return id;
    }

    public String getStartAddress() {
        return startAddress;
    }

    /**
     * The coordinates are plain doubles, so they read 0.0 when never set.
     */
    public double getStartLat() {
        return startLat;
    }

    public double getStartLon() {
        return startLon;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLon() {
        return endLon;
    }
}
