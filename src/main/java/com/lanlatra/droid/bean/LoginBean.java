/*
 * The token and user info from login-type calls; the getters keep the underscore field names as
 * they are.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 登录（注册、绑定手机、修改手机、找回密码）返回的令牌和用户信息
 */
public class LoginBean implements Serializable {
    private static final long serialVersionUID = -587486242271197371L;

    /** 访问令牌 */
    private String access_token;
    /** 用户信息 */
    private User user_info;

    public String getAccess_token() {
        return access_token;
    }

    public User getUser_info() {
        return user_info;
    }
}
