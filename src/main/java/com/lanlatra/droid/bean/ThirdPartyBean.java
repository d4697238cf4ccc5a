/*
 * Describes one external account linked to the user: the platform name, the user's id there, an
 * app id and an access token. All four are read-only strings that stay null unless filled from
 * outside.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 用户绑定的第三方平台账号
 */
public class ThirdPartyBean implements Serializable {
    private static final long serialVersionUID = 4818065035628379021L;

    /** 平台：qq 或 wechat */
    private String platform;
    /** 第三方 openId */
    private String openid;
    /** 第三方应用id */
    private String appId;
    /** 第三方访问令牌 */
    private String accessToken;

    public String getPlatform() {
        return platform;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
