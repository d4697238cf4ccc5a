/*
 * Car type with four string fields and getters only; nothing in the class assigns them. The load,
 * deadweight, stays a string, and the picture field keeps its snake_case name, hence
 * getIcon_pic_url.
 */
package com.lanlatra.droid.app.appconfig;

import java.io.Serializable;

/**
 * 车型
 */
public class CarTypeBean implements Serializable {
    private static final long serialVersionUID = 2420926159063429181L;

    /** 车型名称 */
    private String label;
    /** 车型编码，下单和查询附近司机时发送 */
    private String value;
    /** 载重（吨） */
    private String deadweight;
    /** 车型图片地址 */
    private String icon_pic_url;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getDeadweight() {
        return deadweight;
    }

    public String getIcon_pic_url() {
        return icon_pic_url;
    }
}
