/*
 * Holds only a nearby driver's position; getLocation returns the array itself, not a copy.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 首页附近的司机
 */
public class MainDriverBean implements Serializable {
    private static final long serialVersionUID = 7447549170047203315L;

    /** 位置：[经度, 纬度] */
    private double[] location;

    public double[] getLocation() {
        return location;
    }
}
