/*
 * Presenter for the account screen. It fetches the current user's profile and merges it into the
 * locally stored user, keeping the token, password, remember-password flag and, if the server
 * omits it, the mobile number. It also binds and unbinds third-party platforms. Each of these
 * shows a wait dialog and toasts the result. On success it calls requestUserInfo again, so the
 * stored user is refreshed and the UI is told through updateUserInfo. Every Retrofit call is
 * passed to addCallToCache before it is enqueued.
 */
package com.lanlatra.droid.user.account;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.ThirdPartyBean;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.user.UserManager;

import java.util.ArrayList;

import retrofit2.Call;

public class AccountPresenter extends BasePresenter<IAccountUI> {

    /**
     * 刷新用户信息
     */
    public void requestUserInfo() {
        Call<ResponseData<User>> call = ServiceFactory.getUserService().requestUserInfo();
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<User>>() {

            @Override
            public void onResponse(ResponseData<User> body) {
                // Only a successful response that carries data is saved and shown. Any other
                // response changes nothing and shows no message.
                if (body != null && body.isRequestSuccess() && body.getData() != null) {
                    saveUser(body);
                    // Saving comes first, so updateUserInfo runs after the stored user has already
                    // been replaced.
                    getUI().updateUserInfo();
                }
            }

            // Failures are dropped silently. If a refresh fails after a bind or unbind, the screen
            // keeps the old profile.
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * 保存用户 数据库, 如果原来有保留，登录用的密码信息
     */
    private void saveUser(ResponseData<User> body) {

        // The user stored before the overwrite supplies the local-only fields that are copied into
        // the new record below.
        User user = UserManager.getInstance().getUser();

        if (body != null && body.getData() != null) {
            User saveUser = body.getData();
            // An empty mobile from the server is filled from the stored user. For example, data
            // with mobile "" and a stored number keeps the stored number.
            if (StringUtils.isNullOrEmpty(saveUser.getMobile())) {
                saveUser.setMobile(user.getMobile());
            }
            // Token, password and the remember flag always come from the local record and
            // overwrite whatever the response carries, so a refresh never changes the login state.
            saveUser.setToken(user.getToken());

            saveUser.setPassword(user.getPassword());
            saveUser.setRememberPassword(user.isRememberPassword());
            UserManager.getInstance().saveUser(saveUser);
        }
    }

    /**
     * 解绑第三方
     */
    public void requestUnbindThirdParty(String platform) {
        User user = UserManager.getInstance().getUser();
        ArrayList<ThirdPartyBean> list = user.getThirdPartyList();

        // With no bound platforms or a null platform, this fails at once with a failure toast and
        // sends no request.
        if (list == null || list.size() == 0 || platform == null) {
            ToastUtils.toastShort(R.string.account_unbind_failure);
            return;
        }
        String id = null;
        // The first entry whose platform equals the argument wins, and its openid is sent. For
        // example, a list of wechat/A and qq/B with platform "qq" gives id B.
        for(ThirdPartyBean bean : list) {
            if (platform.equals(bean.getPlatform())) {
                id = bean.getOpenid();
                break;
            }
        }
        // If no entry matched, or the matched entry has a null openid, the same failure toast is
        // shown and nothing is sent.
        if (id == null) {
            ToastUtils.toastShort(R.string.account_unbind_failure);
            return;
        }

        // The wait dialog opens before the call is enqueued, and every callback branch below hides
        // it.
        getUI().showWaitDialog(null);
        Call<BaseResponse> call = ServiceFactory.getUserService().unbindThirdPlatform(platform, id);
        addCallToCache(call);
        call.enqueue(new HttpCallback<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse body) {
                // When the UI has been destroyed, callbacks skip the dialog and the toast
                // entirely.
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    // A null body shows the generic failure text. An unsuccessful body shows the
                    // server's own message instead.
                    if (body == null) {
                        ToastUtils.toastShort(R.string.account_unbind_failure);
                    } else if (!body.isRequestSuccess()) {
                        ToastUtils.toastShort(body.getMessage());
                    } else {
                        ToastUtils.toastShort(R.string.account_unbind_success);
                        // On success the profile is fetched again, so the stored third-party list
                        // and the screen reflect the unbind.
                        requestUserInfo();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.account_unbind_failure);
                }
            }
        });
    }

    /**
     * 绑定第三方
     */
    public void requestBindThirdPlatform(String platform, String openId, String accessToken) {

        // No local checks are done here; platform, openId and accessToken go straight to the
        // service.
        getUI().showWaitDialog(null);
        Call<BaseResponse> call = ServiceFactory.getUserService().bindThirdPlatform(platform, openId, accessToken);
        addCallToCache(call);
        call.enqueue(new HttpCallback<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse body) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    if (body == null) {
                        ToastUtils.toastShort(R.string.account_bind_failure);
                    } else if (!body.isRequestSuccess()) {
                        ToastUtils.toastShort(body.getMessage());
                    } else {
                        ToastUtils.toastShort(R.string.account_bind_success);
                        // On success the profile is fetched again, so the new binding appears in
                        // the stored user and on screen.
                        requestUserInfo();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure shows only the generic bind failure text, with no server
                // message.
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.account_bind_failure);
                }
            }
        });
    }
}
