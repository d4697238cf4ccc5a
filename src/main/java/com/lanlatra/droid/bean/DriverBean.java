/*
 * The driver fields shown on an order (id, name, mobile and avatar URL), with getters only.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 订单中的司机信息
 */
public class DriverBean implements Serializable {
    private static final long serialVersionUID = -6103187969104666215L;

    /** 司机id */
    private String id;
    /** 姓名 */
    private String realName;
    /** 手机号 */
    private String mobile;
    /** 头像地址 */
    private String avatarUrl;

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
