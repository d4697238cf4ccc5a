/*
 * Holds a user's profile as the server describes it, plus three local-only login fields (token,
 * password, rememberPassword) that have setters. Type and verification checks are wrapped in small
 * predicates: isCompanyUser compares the type string with "2", and the three audit predicates
 * split auditStatus into passed (3), pending (1 or 2) and failed (4), so 0 or any other value
 * matches none of them. Fields such as realName, company and the ID card data have getters only,
 * while id, type, mobile, the two names and auditStatus can also be written locally.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户信息。服务器返回的字段之外，还保存仅在本地使用的登录信息（token、密码、是否记住密码），
 * 整个对象以 JSON 形式保存在本地。
 */
public class User implements Serializable {
    private static final long serialVersionUID = -5857640367295671250L;

    /**
     * 企业用户的类型值。与推送消息中的用户类型一致：1 个人，2 企业。
     */
    private static final String TYPE_COMPANY = "2";

    /** 用户id */
    private String id;
    /** 用户类型：1 个人，2 企业 */
    private String type;
    /** 手机号 */
    private String mobile;
    /** 登录名 */
    private String loginName;
    /** 昵称 */
    private String nickName;
    /** 真实姓名 */
    private String realName;
    /** 性别：0未填写 1男 2女 */
    private int sex;
    /** 头像地址 */
    private String avatarUrl;
    /**
     * 个人认证状态：0未认证 1、2认证中 3已认证 4未通过
     */
    private int auditStatus;
    /** 身份证号码 */
    private String idCardNumber;
    /** 身份证有效期 */
    private String idCardExpiryDate;
    /** 身份证正面图片地址 */
    private String idCardFrontPicUrl;
    /** 身份证反面图片地址 */
    private String idCardInversePicUrl;
    /** 住址 */
    private String address;
    /** 企业信息，非企业用户为 null */
    private CompanyBean company;
    /** 绑定的第三方平台账号 */
    private ArrayList<ThirdPartyBean> thirdPartyList;

    /** 访问令牌，仅本地保存 */
    private String token;
    /** 登录密码，仅本地保存 */
    private String password;
    /** 是否记住密码，仅本地保存 */
    private boolean rememberPassword;

    /**
     * 是否为企业用户
     */
    public boolean isCompanyUser() {
        // Calling equals on the constant makes a null type return false instead of throwing; type
        // "1" or null both mean not a company user.
        return TYPE_COMPANY.equals(type);
    }

    /**
     * 3 认证通过
     */
    public boolean isAuthorized() {
        // An unset status of 0 gives false here and in the two predicates below, so a user who
        // never started verification matches none of them.
        return auditStatus == 3;
    }

    /**
     * 1、2 认证中
     */
    public boolean isInAuth() {
        // Two distinct values both mean verification is in progress; for example auditStatus 2
        // returns true and 3 returns false.
        return auditStatus == 1 || auditStatus == 2;
    }

    /**
     * 4 认证未通过
     */
    public boolean isAuthorizedFail() {
        return auditStatus == 4;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getIdCardExpiryDate() {
        return idCardExpiryDate;
    }

    public String getIdCardFrontPicUrl() {
        return idCardFrontPicUrl;
    }

    public String getIdCardInversePicUrl() {
        return idCardInversePicUrl;
    }

    public String getAddress() {
        return address;
    }

    public CompanyBean getCompany() {
        return company;
    }

    /**
     * Returns the stored list itself, or null when no accounts were filled in, so a caller adding
     * to it changes this user.
     */
    public ArrayList<ThirdPartyBean> getThirdPartyList() {
        return thirdPartyList;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }

    public void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }
}
