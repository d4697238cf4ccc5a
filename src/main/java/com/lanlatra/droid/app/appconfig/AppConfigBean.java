/*
 * One entry of the config list; AppConfigManager maps entries by key, and a later duplicate key
 * overwrites an earlier one.
 */
package com.lanlatra.droid.app.appconfig;

import java.io.Serializable;

/**
 * 全局配置项：每一项是一个键和它的值
 */
public class AppConfigBean implements Serializable {
    private static final long serialVersionUID = -4508157579292683520L;

    /** 配置键 */
    private String key;
    /** 配置值 */
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
