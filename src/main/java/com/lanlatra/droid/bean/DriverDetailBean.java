/*
 * A full driver profile: the same four fields as DriverBean plus order and rating counts and
 * identity document data, all read-only through getters.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 司机详情
 */
public class DriverDetailBean implements Serializable {
    private static final long serialVersionUID = 3663228734726534168L;

    /** 司机id */
    private String id;
    /** 姓名 */
    private String realName;
    /** 手机号 */
    private String mobile;
    /** 头像地址 */
    private String avatarUrl;
    /** 接单、评分统计 */
    private DriverCountBean driverCount;
    /** 身份证号码 */
    private String idCardNumber;
    /** 身份证正面图片地址 */
    private String idCardFrontPicUrl;
    /** 身份证反面图片地址 */
    private String idCardInversePicUrl;
    /** 驾驶证图片地址 */
    private String drivingLicencePicUrl;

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

    /**
     * A nested bean, which is null when the counts were never set.
     */
    public DriverCountBean getDriverCount() {
        return driverCount;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    /**
     * The picture fields hold URL strings, not image data.
     */
    public String getIdCardFrontPicUrl() {
        return idCardFrontPicUrl;
    }

    public String getIdCardInversePicUrl() {
        return idCardInversePicUrl;
    }

    public String getDrivingLicencePicUrl() {
        return drivingLicencePicUrl;
    }
}
