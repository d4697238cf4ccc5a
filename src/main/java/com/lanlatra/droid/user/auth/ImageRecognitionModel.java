/*
 * Uploads a photo of a document to a recognition service and hands the parsed result back through
 * a listener. Each public static method builds the same two-part multipart request: a plain-text
 * type part and the image file. It sends that request through the upload service from
 * ServiceFactory and enqueues it, so the method returns before the reply arrives. When the request
 * ends, the matching Callback method receives either the response data with true, or null with
 * false. The enqueued Call is returned so the caller keeps a handle on the request.
 */
package com.lanlatra.droid.user.auth;

import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.image.CarLicenseBean;
import com.lanlatra.droid.bean.image.CompanyLicenseBean;
import com.lanlatra.droid.bean.image.DriverLicenseBean;
import com.lanlatra.droid.bean.image.IDCardBackBean;
import com.lanlatra.droid.bean.image.IDCardFrontBean;
import com.lanlatra.droid.bean.image.ImageData;
import com.lanlatra.droid.bean.image.ImageDataBase;
import com.lanlatra.droid.bean.response.ResponseData;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 图像识别model
 */
public class ImageRecognitionModel {

  /**
   * 图像识别类型-身份证正面
   */
  public final static int TYPE_ID_CARD_FRONT = 1;

  /**
   * 图像识别类型-身份证反面
   */
  public final static int TYPE_ID_CARD_BACK = 2;

  /**
   * 图像识别类型-行驶证
   */
  public final static int TYPE_DRIVER_LICENSE = 3;

  /**
   * 图像识别类型-车辆识别
   */
  public final static int TYPE_CAR_LICENSE = 4;

  /**
   * 图像识别类型-营业执照
   */
  public final static int TYPE_COMPANY_LICENSE = 5;

  /**
   * Gives every Callback method an empty body, so a caller can subclass this and override only the
   * result it is waiting for. Calls to any method it does not override do nothing.
   */
  public static class CallbackAdapter implements Callback {

    @Override
    public void onGetIDCardFront(ImageData<IDCardFrontBean> data, boolean isSuccess) {

    }

    @Override
    public void onGetIDCardBack(ImageData<IDCardBackBean> data, boolean isSuccess) {

    }

    @Override
    public void onGetDriverLicense(ImageData<DriverLicenseBean> data, boolean isSuccess) {

    }

    @Override
    public void onGetCarLicense(ImageData<CarLicenseBean> data, boolean isSuccess) {

    }

    @Override
    public void onGetCompanyLicense(ImageData<CompanyLicenseBean> data, boolean isSuccess) {

    }

    @Override
    public void onGetImageNotType(ImageDataBase data, boolean isSuccess) {

    }

  }

  /**
   * Receives recognition results. Each upload method in this class reports only to its own method
   * of this interface. Whenever isSuccess is false, data is null.
   */
  public interface Callback {

    /**
     * 身份证识别回调-正面
     *
     * @param data      数据
     * @param isSuccess 是否成功
     */
    void onGetIDCardFront(ImageData<IDCardFrontBean> data, boolean isSuccess);

    /**
     * 身份证识别回调-反面
     *
     * @param data      数据
     * @param isSuccess 是否成功
     */
    void onGetIDCardBack(ImageData<IDCardBackBean> data, boolean isSuccess);

    /**
     * 行驶证识别回调
     */
    void onGetDriverLicense(ImageData<DriverLicenseBean> data, boolean isSuccess);

    /**
     * 车辆识别回调
     */
    void onGetCarLicense(ImageData<CarLicenseBean> data, boolean isSuccess);

    /**
     * 营业执照识别回调
     */
    void onGetCompanyLicense(ImageData<CompanyLicenseBean> data, boolean isSuccess);

    /**
     * Result of uploadImageNotType. Unlike the other methods, it carries the base ImageDataBase
     * type rather than an ImageData holding a specific bean.
     */
    void onGetImageNotType(ImageDataBase data, boolean isSuccess);
  }

  /**
   * Uploads a front-side ID card photo and reports to onGetIDCardFront. The File is handed to an
   * OkHttp request body, which reads it when the request is written, so the file must still exist
   * after this method returns.
   */
  public static Call<ResponseData<ImageData<IDCardFrontBean>>> recognitionIDCardFront(File image,
      final Callback callback) {

    // The type code is sent as its decimal text. For example, TYPE_ID_CARD_FRONT = 1 becomes the
    // form value "1".
    RequestBody requestType = RequestBody
        .create(MediaType.parse("text/plain; charset=utf-8"), String.valueOf(TYPE_ID_CARD_FRONT));
    // The part is labelled image/png whatever the file's real format is.
    RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), image);
    // The form field is named "file", and the file name sent is always the fixed "wp.png", never
    // the name of the local file.
    MultipartBody.Part requestFile = MultipartBody.Part.createFormData("file", "wp.png", imageBody);
    // Across the five typed uploads, only the service method and the type code change; the request
    // shape is the same.
    Call<ResponseData<ImageData<IDCardFrontBean>>> call = ServiceFactory.getUploadService()
        .uploadIDCardFront(requestType, requestFile);
    // Enqueueing runs the request asynchronously, so the callback below fires after this method
    // has already returned the Call.
    call.enqueue(new HttpCallback<ResponseData<ImageData<IDCardFrontBean>>>() {
      @Override
      public void onResponse(ResponseData<ImageData<IDCardFrontBean>> response) {
        // A null callback is allowed: the request is still sent and its result is dropped.
        if (null != callback) {
          // A reply that arrives but fails isRequestSuccess is reported exactly like a transport
          // failure, with null data and false. The listener therefore cannot tell the two cases
          // apart.
          if (null != response && response.isRequestSuccess()) {
            callback.onGetIDCardFront(response.getData(), true);
          } else {
            callback.onGetIDCardFront(null, false);
          }
        }
      }

      // The Throwable is not passed on; the listener only learns that the request failed.
      @Override
      public void onFailure(Throwable t) {
        if (null != callback) {
          callback.onGetIDCardFront(null, false);
        }
      }
    });
    // The caller may keep this Call, for instance to cancel the upload through Retrofit's
    // Call.cancel.
    return call;
  }

  /**
   * Same flow as recognitionIDCardFront, but with TYPE_ID_CARD_BACK, sent as the form value "2",
   * and results delivered to onGetIDCardBack.
   */
  public static Call<ResponseData<ImageData<IDCardBackBean>>> recognitionIDCardBack(File image,
      final Callback callback) {

    RequestBody requestType = RequestBody
        .create(MediaType.parse("text/plain; charset=utf-8"), String.valueOf(TYPE_ID_CARD_BACK));
    RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), image);
    MultipartBody.Part requestFile = MultipartBody.Part.createFormData("file", "wp.png", imageBody);
    Call<ResponseData<ImageData<IDCardBackBean>>> call = ServiceFactory.getUploadService()
        .uploadIDCardBack(requestType, requestFile);
    call.enqueue(new HttpCallback<ResponseData<ImageData<IDCardBackBean>>>() {
      @Override
      public void onResponse(ResponseData<ImageData<IDCardBackBean>> response) {
        if (null != callback) {
          if (null != response && response.isRequestSuccess()) {
            callback.onGetIDCardBack(response.getData(), true);
          } else {
            callback.onGetIDCardBack(null, false);
          }
        }
      }

      @Override
      public void onFailure(Throwable t) {
        if (null != callback) {
          callback.onGetIDCardBack(null, false);
        }
      }
    });
    return call;
  }


  /**
   * Same flow as recognitionIDCardFront, but with TYPE_DRIVER_LICENSE, sent as "3", the service's
   * uploadDriverLicense, and results delivered to onGetDriverLicense.
   */
  public static Call<ResponseData<ImageData<DriverLicenseBean>>> recognitionDriverLicense(
      File image, final Callback callback) {

    RequestBody requestType = RequestBody
        .create(MediaType.parse("text/plain; charset=utf-8"), String.valueOf(TYPE_DRIVER_LICENSE));
    RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), image);
    MultipartBody.Part requestFile = MultipartBody.Part.createFormData("file", "wp.png", imageBody);
    Call<ResponseData<ImageData<DriverLicenseBean>>> call = ServiceFactory.getUploadService()
        .uploadDriverLicense(requestType, requestFile);
    call.enqueue(new HttpCallback<ResponseData<ImageData<DriverLicenseBean>>>() {
      @Override
      public void onResponse(ResponseData<ImageData<DriverLicenseBean>> response) {
        if (null != callback) {
          if (null != response && response.isRequestSuccess()) {
            callback.onGetDriverLicense(response.getData(), true);
          } else {
            callback.onGetDriverLicense(null, false);
          }
        }
      }

      @Override
      public void onFailure(Throwable t) {
        if (null != callback) {
          callback.onGetDriverLicense(null, false);
        }
      }
    });
    return call;
  }

  /**
   * Same flow as recognitionIDCardFront, but with TYPE_CAR_LICENSE, sent as "4", and results
   * delivered to onGetCarLicense.
   */
  public static Call<ResponseData<ImageData<CarLicenseBean>>> recognitionCarLicense(File image,
      final Callback callback) {

    RequestBody requestType = RequestBody
        .create(MediaType.parse("text/plain; charset=utf-8"), String.valueOf(TYPE_CAR_LICENSE));
    RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), image);
    MultipartBody.Part requestFile = MultipartBody.Part.createFormData("file", "wp.png", imageBody);
    Call<ResponseData<ImageData<CarLicenseBean>>> call = ServiceFactory.getUploadService()
        .uploadCarLicense(requestType, requestFile);
    call.enqueue(new HttpCallback<ResponseData<ImageData<CarLicenseBean>>>() {
      @Override
      public void onResponse(ResponseData<ImageData<CarLicenseBean>> response) {
        if (null != callback) {
          if (null != response && response.isRequestSuccess()) {
            callback.onGetCarLicense(response.getData(), true);
          } else {
            callback.onGetCarLicense(null, false);
          }
        }
      }

      @Override
      public void onFailure(Throwable t) {
        if (null != callback) {
          callback.onGetCarLicense(null, false);
        }
      }
    });
    return call;
  }

  /**
   * Same flow as recognitionIDCardFront, but with TYPE_COMPANY_LICENSE, sent as "5", and results
   * delivered to onGetCompanyLicense.
   */
  public static Call<ResponseData<ImageData<CompanyLicenseBean>>> recognitionCompanyLicense(
      File image, final Callback callback) {
    RequestBody requestType = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"),
        String.valueOf(TYPE_COMPANY_LICENSE));
    RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), image);
    MultipartBody.Part requestFile = MultipartBody.Part.createFormData("file", "wp.png", imageBody);
    Call<ResponseData<ImageData<CompanyLicenseBean>>> call = ServiceFactory.getUploadService()
        .uploadCompanyLicense(requestType, requestFile);
    call.enqueue(new HttpCallback<ResponseData<ImageData<CompanyLicenseBean>>>() {
      @Override
      public void onResponse(ResponseData<ImageData<CompanyLicenseBean>> response) {
        if (null != callback) {
          if (null != response && response.isRequestSuccess()) {
            callback.onGetCompanyLicense(response.getData(), true);
          } else {
            callback.onGetCompanyLicense(null, false);
          }
        }
      }

      @Override
      public void onFailure(Throwable t) {
        if (null != callback) {
          callback.onGetCompanyLicense(null, false);
        }
      }
    });
    return call;
  }

  /**
   * Uploads an image without any recognition type. The reply is parsed as ImageDataBase instead of
   * a typed ImageData, and results go to onGetImageNotType.
   */
  public static Call<ResponseData<ImageDataBase>> uploadImageNotType(File image,
      final Callback callback) {

    // The type part is still included, holding empty text instead of a TYPE_ constant. This keeps
    // the request the same two-part shape as the typed uploads.
    RequestBody requestType =RequestBody.create(
        MediaType.parse("text/plain; charset=utf-8"),
        "");
    RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), image);
    MultipartBody.Part requestFile = MultipartBody.Part.createFormData("file", "wp.png", imageBody);
    Call<ResponseData<ImageDataBase>> call = ServiceFactory.getUploadService()
        .uploadImageNotType(requestType, requestFile);
    // The success and failure handling mirrors the typed uploads: a failed reply or transport
    // error both become null with false.
    call.enqueue(new HttpCallback<ResponseData<ImageDataBase>>() {
      @Override
      public void onResponse(ResponseData<ImageDataBase> response) {
        if (null != callback) {
          if (null != response && response.isRequestSuccess()) {
            // A CallbackAdapter subclass that overrides only the typed methods gets no notice of
            // this result, because the adapter's version of this method is empty.
            callback.onGetImageNotType(response.getData(), true);
          } else {
            callback.onGetImageNotType(null, false);
          }
        }
      }

      @Override
      public void onFailure(Throwable t) {
        if (null != callback) {
          callback.onGetImageNotType(null, false);
        }
      }
    });
    // As with the typed uploads, the Call is returned right after enqueueing, while the request
    // may still be in flight.
    return call;
  }
}
