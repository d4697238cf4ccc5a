/*
 * Retrofit declarations for app-wide data: version check, splash images, config, banks, cities,
 * urgent fees, car types and share info. Each method returns an unstarted Call whose relative path
 * resolves against the Retrofit base URL.
 */
package com.lanlatra.droid.app.http.service;

import com.lanlatra.cityselect.City;
import com.lanlatra.droid.app.appconfig.AppConfigBean;
import com.lanlatra.droid.app.appconfig.CarTypeBean;
import com.lanlatra.droid.bean.BankBean;
import com.lanlatra.droid.bean.FeeBean;
import com.lanlatra.droid.bean.ShareBean;
import com.lanlatra.droid.bean.UpdateBean;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.bean.response.ResponseList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * App 相关网络接口
 */
public interface AppService {

    /**
     * Form-encoded, so the int version code is sent as its decimal text alongside the platform
     * string, for example version_code=42.
     */
    @FormUrlEncoded
    @POST("u/check_version")
    Call<ResponseData<UpdateBean>> checkUpdate(@Field("version_code") int version_code, @Field("platform") String platform);


    /**
     * The path starts with '?', so standard URL resolution keeps the base URL's path and replaces
     * only its query.
     */
    @POST("?s=/Home/Login/start_page")
    Call<ResponseList<String>> getSplashImage();

    @POST("public/config")
    Call<ResponseList<AppConfigBean>> requestAppConfig();

    @POST("public/bank_list")
    Call<ResponseList<BankBean>> getBankList();

    @POST("public/baidu_city_list")
    Call<ResponseList<City>> requestCityList();

    @POST("public/urgent_charge_list")
    Call<ResponseList<FeeBean>> requestFeeList();

    @POST("public/vehicle_type_list")
    Call<ResponseList<CarTypeBean>> requestCarTypeList();

    @FormUrlEncoded
    @POST("u/user/share")
    Call<ResponseData<ShareBean>> requestShareInfo(@Field("driverId") String driverId);

    @POST("u/user/inviting/friends")
    Call<ResponseData<ShareBean>> requestInvitingFriendsShareInfo();
}
