/*
 * Sends the reset-password request and turns its outcome into toasts and a stored user. The
 * activity calls requestResetPassword with a page type that only selects toast texts. On success
 * the presenter notifies the UI, clears the current user and saves a fresh one built from the
 * response, the phone and the new password.
 */
package com.lanlatra.droid.user.password;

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
import com.lanlatra.droid.user.UserManager;

import retrofit2.Call;

public class PasswordPresenter extends BasePresenter<IPasswordUI> {

    public void requestResetPassword(final String phone, String code, final String password, final int pageType) {
        // The new password is passed in two argument positions of the service call, alongside the
        // phone and the code.
        Call<ResponseData<LoginBean>> call = ServiceFactory.getUserService()
                .requestResetPassword(phone, password, password, code);
        // Registered with the base presenter before it is enqueued.
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<LoginBean>>() {
            @Override
            public void onResponse(ResponseData<LoginBean> body) {
                // If the screen is gone, nothing else happens: no toast and no change to the
                // stored user.
                if (isUIDestroyed()) {
                    return;
                }
                // A null body is treated like a failure and gets the page-specific failure text.
                if (body == null) {
                    if (pageType == PasswordActivity.TYPE_FIND_PASSWORD) {
                        ToastUtils.toastShort(R.string.register_find_failed);
                    } else {
                        ToastUtils.toastShort(R.string.register_reset_failed);
                    }
                    return;
                }
                // Server-side rejections show the server's own message instead of a local string.
                if (!body.isRequestSuccess()) {
                    ToastUtils.toastShort(body.getMessage());
                    return;
                }
                if (pageType == PasswordActivity.TYPE_FIND_PASSWORD) {
                    ToastUtils.toastShort(R.string.register_find_success);
                } else {
                    ToastUtils.toastShort(R.string.register_reset_success);
                }
                // The UI is notified before the stored user is replaced, so the activity may
                // already be finishing when saveUser runs.
                getUI().onResetPasswordSuccess();
                //修改密码之后自动进行登陆
                UserManager.getInstance().clearUser();
                // The remember-password flag is forced on for the saved user.
                saveUser(body, phone, password, true);
            }

            @Override
            public void onFailure(Throwable t) {
                // Checks connectivity at failure time to choose between a no-network text and the
                // page-specific failure text.
                if (NetworkUtils.isConnected(App.getInstance().getContext())) {
                    if (pageType == PasswordActivity.TYPE_FIND_PASSWORD) {
                        ToastUtils.toastShort(R.string.register_find_failed);
                    } else {
                        ToastUtils.toastShort(R.string.register_reset_failed);
                    }
                } else {
                    ToastUtils.toastShort(com.lanlatra.lib.R.string.text_no_network);
                }
            }
        });
    }

    /**
     * Builds the stored user from the response data, or an empty User when there is none. The
     * token is set only when data is present, but the password, remember flag and phone are always
     * set.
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
        // Covers a response with no data, where the block above never ran.
        if (user == null) {
            user = new User();
        }
        user.setPassword(password);
        user.setRememberPassword(rememberPassword);
        user.setMobile(phone);
        UserManager.getInstance().saveUser(user);
    }
}
