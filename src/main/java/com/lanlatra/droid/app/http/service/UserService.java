package com.lanlatra.droid.app.http.service;

import com.lanlatra.droid.app.appconfig.BalanceBean;
import com.lanlatra.droid.bean.AccountMoneyBean;
import com.lanlatra.droid.bean.FlowBean;
import com.lanlatra.droid.bean.LoginBean;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.bean.response.ResponseList;
import com.lanlatra.droid.bean.response.ResponseRegister;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserService {

    /**
     * 手机号-登录
     *
     * @param username 手机号
     * @param password 密码
     */
    @POST("u/login")
    @FormUrlEncoded
    Call<ResponseData<LoginBean>> login(@Field("username") String username,
                                        @Field("password") String password);

    /**
     * 第三方-登录
     *
     * @param platform     渠道
     * @param openid       openId
     * @param access_token token
     */
    @POST("u/login/third_party")
    @FormUrlEncoded
    Call<ResponseData<LoginBean>> loginWithThird(@Field("platform") String platform,
                                                 @Field("openid") String openid,
                                                 @Field("access_token") String access_token);

    /**
     * 登出
     */
    @POST("u/logout")
    Call<BaseResponse> logout();

    /**
     * 请求验证码
     *
     * @param mobile   手机号码
     * @param msg_type 类型
     */
    @POST("u/captcha")
    @FormUrlEncoded
    Call<BaseResponse> requestVerifyCode(@Field("mobile") String mobile,
                                         @Field("msg_type") int msg_type);

    /**
     * 校验验证码
     *
     * @param mobile   手机号码
     * @param captcha  验证码
     * @param msg_type 类型
     */
    @POST("u/check_captcha")
    @FormUrlEncoded
    Call<ResponseData<Boolean>> checkVerifyCode(@Field("mobile") String mobile,
                                                @Field("captcha") String captcha,
                                                @Field("msg_type") String msg_type);

    /**
     * 注册企业
     *
     * @param mobile  手机号码
     * @param captcha 验证码
     */
    @POST("u/register/company")
    @FormUrlEncoded
    Call<ResponseRegister> registerWithCompany(@Field("mobile") String mobile,
                                               @Field("password") String password,
                                               @Field("captcha") String captcha);

    /**
     * 注册用户
     *
     * @param mobile  手机号码
     * @param captcha 验证码
     */
    @POST("u/register/user")
    @FormUrlEncoded
    Call<ResponseRegister> registerWithUser(@Field("mobile") String mobile,
                                            @Field("password") String password,
                                            @Field("captcha") String captcha);

    /**
     * 绑定第三方平台
     *
     * @param platform     渠道
     * @param openid       openId
     * @param access_token token
     */
    @POST("u/user/third_party/binding")
    @FormUrlEncoded
    Call<BaseResponse> bindThirdPlatform(@Field("platform") String platform,
                                         @Field("openid") String openid,
                                         @Field("access_token") String access_token);

    /**
     * 解除绑定第三方平台
     *
     * @param platform 渠道
     * @param openid   openId
     */
    @POST("u/user/third_party/unbundling")
    @FormUrlEncoded
    Call<BaseResponse> unbindThirdPlatform(@Field("platform") String platform,
                                           @Field("openid") String openid);

    /**
     * 绑定手机号
     *
     * @param mobile       手机号码
     * @param password     密码
     * @param password_re  重复密码
     * @param captcha      验证码
     * @param platform     渠道
     * @param openid       openId
     * @param access_token token
     */
    @POST("u/login/third_party/binding")
    @FormUrlEncoded
    Call<ResponseData<LoginBean>> bindPhone(@Field("mobile") String mobile,
                                            @Field("password") String password,
                                            @Field("confirm_password") String password_re,
                                            @Field("captcha") String captcha,
                                            @Field("platform") String platform,
                                            @Field("openid") String openid,
                                            @Field("access_token") String access_token);

    /**
     * 修改手机号
     *
     * @param oldMobile 旧手机号
     * @param newMobile 新手机号
     * @param captcha   验证码
     */
    @POST("u/user/change_mobile")
    @FormUrlEncoded
    Call<ResponseData<LoginBean>> requestChangeMobile(@Field("old_mobile") String oldMobile,
                                                      @Field("new_mobile") String newMobile,
                                                      @Field("captcha") String captcha);

    /**
     * 修改密码(忘记密码)
     *
     * @param mobile           手机号
     * @param password         密码
     * @param confirm_password 再次确认密码
     * @param captcha          验证码
     */
    @POST("u/forget")
    @FormUrlEncoded
    Call<ResponseData<LoginBean>> requestResetPassword(@Field("mobile") String mobile,
                                                       @Field("password") String password,
                                                       @Field("confirm_password") String confirm_password,
                                                       @Field("captcha") String captcha);

    /**
     * 企业认证信息提交
     *
     * @param uid                    用户 id
     * @param company_name           公司name
     * @param business_license_pic   营业执照照片地址
     * @param business_license_number 营业执照编号
     * @param legal_person           公司法定代表人
     * @param id_card_front_pic      身份证正面 id_card_front_pic
     * @param id_card_inverse_pic    id_card_inverse_pic: 身份证反面 id_card_inverse_pic
     * @param real_name              真实的name
     * @param id_card_number         身份证号码
     * @param id_card_expiry_date    身份证 过期 时间
     * @param address                住址
     * @param company_address        公司地址
     * @param tel_phone              联系电话
     * @param business_license_expiry_date 营业执照有效截止
     */
    @POST("u/register/company/authc")
    @FormUrlEncoded
    Call<BaseResponse> commitCompanyAuthInfo(@Field("uid") String uid,
                                             @Field("id_card_front_pic") String id_card_front_pic,
                                             @Field("id_card_inverse_pic") String id_card_inverse_pic,
                                             @Field("real_name") String real_name,
                                             @Field("id_card_number") String id_card_number,
                                             @Field("address") String address,
                                             @Field("id_card_expiry_date") String id_card_expiry_date,
                                             @Field("tel_phone") String tel_phone,
                                             @Field("business_license_pic") String business_license_pic,
                                             @Field("business_license_number") String business_license_number,
                                             @Field("company_name") String company_name,
                                             @Field("legal_person") String legal_person,
                                             @Field("business_license_expiry_date") String business_license_expiry_date,
                                             @Field("company_address") String company_address);

    /**
     * 个人认证信息提交
     *
     * @param uid                 用户 id
     * @param id_card_front_pic   身份证正面 id_card_front_pic
     * @param id_card_inverse_pic id_card_inverse_pic: 身份证反面 id_card_inverse_pic
     * @param real_name           name
     * @param id_card_number      身份证号码
     * @param address             住址
     * @param tel_phone           联系方式
     * @param id_card_expiry_date 身份证 过期 时间
     */
    @POST("u/register/user/authc")
    @FormUrlEncoded
    Call<BaseResponse> commitUserAuthInfo(@Field("uid") String uid,
                                          @Field("id_card_front_pic") String id_card_front_pic,
                                          @Field("id_card_inverse_pic") String id_card_inverse_pic,
                                          @Field("real_name") String real_name,
                                          @Field("id_card_number") String id_card_number,
                                          @Field("address") String address,
                                          @Field("id_card_expiry_date") String id_card_expiry_date,
                                          @Field("tel_phone") String tel_phone);

    /**
     * 请求用户信息
     */
    @POST("u/user/me")
    Call<ResponseData<User>> requestUserInfo();

    /**
     * 用户钱包 返回accountMoneyBean
     */
    @POST("u/user/account")
    Call<ResponseData<AccountMoneyBean>> requestAccountMoneyInfo();

    /**
     * 用户钱包
     */
    @POST("u/user/account")
    Call<ResponseData<BalanceBean>> requestUserBalance();

    /**
     * 用户历史记录  u/user/account_statement_list
     */
    @POST("u/user/account_statement_list")
    @FormUrlEncoded
    Call<ResponseList<FlowBean>> requestFlowList(@Field("page_no") int page_no,
                                                 @Field("page_size") int page_size);
}
