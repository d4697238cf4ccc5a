/*
 * Holds a site's position; getLocation hands back the stored array itself, which may be null.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 网点
 */
public class SiteBean implements Serializable {
    private static final long serialVersionUID = 5259235797802088281L;

    /** 位置：[经度, 纬度] */
    private double[] location;

    public double[] getLocation() {
        return location;
    }
}
