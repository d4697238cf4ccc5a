/*
 * Holds what a successful registration returns: the new user's identity fields, account type,
 * verification status and a nested LoginBean token. No setter or constructor writes these fields,
 * so they keep their defaults (null or 0) unless filled from outside; an unset auditStatus
 * therefore reads as 0, not verified.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 注册成功返回的用户信息
 */
public class RegisterBean implements Serializable {
    private static final long serialVersionUID = 3009346753476643132L;

    /** 用户id */
    private String id;
    /** 手机号 */
    private String mobile;
    /** 登录名 */
    private String loginName;
    /** 昵称 */
    private String nickName;
    /** 用户类型：1 个人，2 企业 */
    private String type;
    /** 认证状态：0未认证 1、2认证中 3已认证 4未通过 */
    private int auditStatus;
    /** 登录令牌 */
    private LoginBean token;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getType() {
        return type;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public LoginBean getToken() {
        return token;
    }
}
