/*
 * Runs the network requests behind the user-info screen and reports back through IUserInfoUI.
 * requestUserInfo fetches the profile, merges it with locally held login fields, stores it in
 * UserManager, then tells the UI to redraw. requestModifyUserInfo posts name and sex, plus an
 * optional avatar file, as a multipart form. requestUploadUserPhoto sends one image and hands the
 * returned URL to the UI. Each call is registered with addCallToCache and enqueued, and every
 * callback first checks isUIDestroyed, so a late response does not touch a closed screen.
 */
package com.lanlatra.droid.user.userinfo;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.app.storage.file.FileManager;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.bean.image.ImageDataBase;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.user.UserManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class UserInfoPresenter extends BasePresenter<IUserInfoUI> {

    public UserInfoPresenter() {
    }

    public void requestUserInfo() {
        // Skips the request entirely if the screen is already gone.
        if (isUIDestroyed()) {
            return;
        }

        Call<ResponseData<User>> call = ServiceFactory.getUserService().requestUserInfo();
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<User>>() {

            @Override
            public void onResponse(ResponseData<User> response) {
                if (isUIDestroyed()) {
                    return;
                }
                // A null response shows a generic failure and a rejected one shows the server's
                // message. Only success saves the user and redraws.
                if (response == null){
                    ToastUtils.toastShort(R.string.user_info_request_failed);
                }else if(!response.isRequestSuccess()){
                    ToastUtils.toastShort(response.getMessage());
                }else{
                    // Saving must come before updateUserInfo, because the UI reads the user back
                    // from UserManager.
                    saveUser(response);
                    getUI().updateUserInfo();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isUIDestroyed()) {
                    return;
                }
                ToastUtils.toastShort(R.string.user_info_request_failed);
            }
        });
    }

    private void saveUser(ResponseData<User> response){
        // Sets the cached user's token, password and remember-password flag on the fetched user,
        // replacing whatever the response held. The cached mobile is kept only when the response's
        // mobile is empty.
        User currentUser = UserManager.getInstance().getUser();

        if(response == null || response.getData() == null){
            return;
        }
        User user = response.getData();
        if(StringUtils.isNullOrEmpty(user.getMobile())){
            user.setMobile(currentUser.getMobile());
        }
        user.setToken(currentUser.getToken());
        user.setPassword(currentUser.getPassword());
        user.setRememberPassword(currentUser.isRememberPassword());
        UserManager.getInstance().saveUser(user);
    }

    public void requestModifyUserInfo(String userName, int sex, String avatar) {
        // Each field is sent as a text/plain part, and String.valueOf turns a null name into the
        // text null. A null avatar path, or one pointing to a missing file, leaves the logo part
        // null.
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"),
                String.valueOf(UserManager.getInstance().getLoginUid()));
        RequestBody token = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"),
                String.valueOf(UserManager.getInstance().getToken()));
        RequestBody realName = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), String.valueOf(userName));
        RequestBody sexBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), String.valueOf(sex));
        RequestBody requestFile = null;
        File avatarFile = null;
        if (avatar != null) {
            avatarFile = new File(avatar);
            if (avatarFile.exists()) {
                requestFile = RequestBody.create(MediaType.parse("image/png"), avatarFile);
            }
        }
        MultipartBody.Part logoPart = null;
        if (requestFile != null) {
            // The part is named logo and carries the fixed file name wp.png, whatever the local
            // file is called.
            logoPart = MultipartBody.Part.createFormData("logo", "wp.png", requestFile);
        }

        // This wait dialog is hidden in both callbacks, unless the screen was destroyed first.
        getUI().showWaitDialog(null);
        // finally, execute the request
        final Call<BaseResponse> call = ServiceFactory.getUploadService().requestUpdateUserInfo(
                userId,
                token,
                realName,
                sexBody,
                logoPart);
        addCallToCache(call);
        call.enqueue(new HttpCallback<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response) {
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                // A null body and a rejected one get the same toast here, unlike requestUserInfo,
                // which shows the server message.
                if (response == null || !response.isRequestSuccess()) {
                    ToastUtils.toastShort(R.string.user_info_modify_failed);
                } else {
                    ToastUtils.toastShort(R.string.user_info_modify_success);
                    // clear the upload image cache directory
                    try{
                        // On success every file in the image upload save directory is deleted. Any
                        // exception there is only printed and does not undo the success toast.
                        String path = FileManager.getInstance().getImageUploadSavePath();
                        if(!StringUtils.isNullOrEmpty(path)){
                            File cacheDir = new File(path);
                            if(cacheDir.exists() && cacheDir.isDirectory()){
                                File[] files = cacheDir.listFiles();
                                for(File file:files){
                                    file.delete();
                                }
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                ToastUtils.toastShort(R.string.user_info_modify_failed);
            }
        });
    }

    public void requestUploadUserPhoto(File file) {
        // Always uploads as image/png under part name file with the name wp.png, and shows the
        // wait dialog before enqueuing.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", "wp.png", requestFile);
        getUI().showWaitDialog(null);
        final Call<ResponseData<ImageDataBase>> call = ServiceFactory.getUploadService().uploadUserPhoto(body);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<ImageDataBase>>() {

            @Override
            public void onResponse(ResponseData<ImageDataBase> response) {
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                // A response without data counts as a failure even if the server reported success;
                // a rejected response that has data shows the server's message.
                if(response == null || response.getData() == null){
                    ToastUtils.toastShort(R.string.user_info_photo_upload_failure);
                }else if(!response.isRequestSuccess()){
                    ToastUtils.toastShort(response.getMessage());
                }else{
                    ToastUtils.toastShort(R.string.user_info_photo_upload_success);
                    // The avatar is redrawn only from a non-empty URL. The user cached in
                    // UserManager is left unchanged here.
                    if(!StringUtils.isNullOrEmpty(response.getData().getUrl())){
                        getUI().resetImageUrl(response.getData().getUrl());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                ToastUtils.toastShort(R.string.user_info_photo_upload_failure);
            }
        });
    }




}
