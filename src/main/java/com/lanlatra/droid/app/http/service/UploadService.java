/*
 * Retrofit multipart declarations for uploading an avatar, order vouchers, a profile update and
 * certificate images. Named RequestBody parts travel alongside a MultipartBody.Part file. That
 * part carries its own name and filename, so its annotation gives no name.
 */
package com.lanlatra.droid.app.http.service;

import com.lanlatra.droid.bean.image.CarLicenseBean;
import com.lanlatra.droid.bean.image.CompanyLicenseBean;
import com.lanlatra.droid.bean.image.DriverLicenseBean;
import com.lanlatra.droid.bean.image.IDCardBackBean;
import com.lanlatra.droid.bean.image.IDCardFrontBean;
import com.lanlatra.droid.bean.image.ImageData;
import com.lanlatra.droid.bean.image.ImageDataBase;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.bean.response.ResponseData;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 上传相关网络接口
 */
public interface UploadService {


    /**
     * Sends a single file part, and the reply is parsed as ResponseData<ImageDataBase>.
     */
    @Multipart
    @POST("u/user/upload_avatar")
    Call<ResponseData<ImageDataBase>> uploadUserPhoto(@Part MultipartBody.Part file);

    /**
     * Each map key becomes a part name and each RequestBody becomes its content, so callers choose
     * the field names.
     */
    @Multipart
    @POST("u/order/upload_voucher")
    Call<BaseResponse> uploadVoucher(@PartMap HashMap<String, RequestBody> params);


    /**
     * Unlike the other uploads, id and token travel as multipart text parts. The path is a query
     * resolved against the base URL's path.
     */
    @Multipart
    @POST("?s=/Home/Index/modify_data")
    Call<BaseResponse> requestUpdateUserInfo(
            @Part("id") RequestBody id,
            @Part("token") RequestBody token,
            @Part("name") RequestBody name,
            @Part("sex") RequestBody sex,
            @Part MultipartBody.Part file
    );


    /**
     * Six methods post to upload/image with the same authType and file parts. They differ only in
     * the generic result type, which tells the converter which bean to parse. So the chosen method
     * must match the kind of image that authType names, or the reply is parsed into a mismatched
     * bean.
     */
    @Multipart
    @POST("upload/image")
    Call<ResponseData<ImageDataBase>> uploadImageNotType(@Part("authType") RequestBody authType, @Part MultipartBody.Part file);

    //身份证正面
    @Multipart
    @POST("upload/image")
    Call<ResponseData<ImageData<IDCardFrontBean>>> uploadIDCardFront(@Part("authType") RequestBody authType, @Part MultipartBody.Part file);

    //身份证反面
    @Multipart
    @POST("upload/image")
    Call<ResponseData<ImageData<IDCardBackBean>>> uploadIDCardBack(@Part("authType") RequestBody authType, @Part MultipartBody.Part file);

    //驾驶证
    @Multipart
    @POST("upload/image")
    Call<ResponseData<ImageData<DriverLicenseBean>>> uploadDriverLicense(@Part("authType") RequestBody authType, @Part MultipartBody.Part file);

    //行驶证
    @Multipart
    @POST("upload/image")
    Call<ResponseData<ImageData<CarLicenseBean>>> uploadCarLicense(@Part("authType") RequestBody authType, @Part MultipartBody.Part file);

    //营业执照
    @Multipart
    @POST("upload/image")
    Call<ResponseData<ImageData<CompanyLicenseBean>>> uploadCompanyLicense(@Part("authType") RequestBody authType, @Part MultipartBody.Part file);

}
