/*
 * Holds one city; only its name is read, by CityPickerActivity.setData, which lists each name.
 */
package com.lanlatra.cityselect;

import java.io.Serializable;

/**
 * 城市
 */
public class City implements Serializable {
    private static final long serialVersionUID = 1218617255843460449L;

    /** 城市名称，如“北京市” */
    private String name;

    public String getName() {
        return name;
    }
}
