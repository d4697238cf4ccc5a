/*
 * Sends the phone binding request for a third-party identity and, on success, stores the resulting
 * user locally. requestBindPhone registers the call in the base presenter's cache and queues it.
 * On a successful reply it calls saveUser before telling the screen, and failures become toasts.
 * saveUser builds a User from the LoginBean's user_info and access token, adds the phone and
 * password, saves it through UserManager and then has PushManager set tags and alias.
 */
package com.lanlatra.droid.user.bindphone;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.network.NetworkUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.LoginBean;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.push.PushManager;
import com.lanlatra.droid.user.UserManager;

import retrofit2.Call;

public class BindPhonePresenter extends BasePresenter<IBindPhoneUI> {

    /**
     * Always saves a User. When the response has no data, or no user_info, an empty User is
     * stored, still carrying the password, remember flag and phone. The token is set only when
     * data is present.
     */
    private void saveUser(ResponseData<LoginBean> body, String phone, String password, boolean rememberPassword) {
        User user = null;
        LoginBean loginBean = body.getData();
        if (loginBean != null) {
            user = loginBean.getUser_info();
            if (user == null) {
                user = new User();
            }
            user.setToken(loginBean.getAccess_token());
        }

        if (user == null) {
            user = new User();
        }
        user.setPassword(password);
        user.setRememberPassword(rememberPassword);
        user.setMobile(phone);

        UserManager.getInstance().saveUser(user);
        // Push tags and alias are set only after the user has been saved.
        PushManager.getInstance().setTagAndAliasIfNeed();
    }

    public void requestBindPhone(final String phone, final String password, String verify,
                                 String platform, String openId, String accessToken) {
        // The password is passed twice to fill both password arguments of bindPhone; the screen
        // has already checked that the confirmation matches.
        Call<ResponseData<LoginBean>> call = ServiceFactory.getUserService().bindPhone(phone, password, password,
                verify, platform, openId, accessToken);
        addCallToCache(call);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<LoginBean>>() {
            @Override
            public void onResponse(ResponseData<LoginBean> body) {
                if (!isUIDestroyed()) {
                    if (body == null) {
                        ToastUtils.toastShort(R.string.password_bind_failure);
                    } else if (!body.isRequestSuccess()) {
                        ToastUtils.toastShort(body.getMessage());
                    } else {
                        // The user is stored, with the remember flag set to true, before the
                        // screen is told, so saving is done before the screen navigates away.
                        saveUser(body, phone, password, true);
                        getUI().onBindPhoneSuccess();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    // A transport failure is reported as no network when the device is offline,
                    // and otherwise as a generic bind failure.
                    if (NetworkUtils.isConnected(App.getInstance().getContext())) {
                        ToastUtils.toastShort(R.string.password_bind_failure);
                    } else {
                        ToastUtils.toastShort(com.lanlatra.lib.R.string.text_no_network);
                    }
                }
            }
        });
    }
}
