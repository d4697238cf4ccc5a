/*
 * Sends the change-mobile request. On success it rewrites the stored user with the new number
 * while keeping the previously saved password and remember flag. Results are shown as toasts, and
 * responses or failures that arrive after the UI is destroyed are dropped.
 */
package com.lanlatra.droid.user.phone;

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

public class PhonePresenter extends BasePresenter<IPhoneUI> {

    public void requestChangePhone(String oldMobile, final String phone, String verifyCode) {
        Call<ResponseData<LoginBean>> call = ServiceFactory.getUserService().requestChangeMobile(oldMobile, phone, verifyCode);
        // Registered with the base presenter before it is enqueued.
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<LoginBean>>() {
            @Override
            public void onResponse(ResponseData<LoginBean> body) {
                if (isUIDestroyed()) {
                    return;
                }
                if (body == null) {
                    ToastUtils.toastShort(R.string.phone_change_failure);
                    return;
                }
                if (!body.isRequestSuccess()) {
                    ToastUtils.toastShort(body.getMessage());
                    return;
                }
                ToastUtils.toastShort(R.string.phone_change_success);
                // The password and remember flag come from the user stored before this change, not
                // from the response.
                User user = UserManager.getInstance().getUser();
                saveUser(body, phone, user.getPassword(), user.isRememberPassword());
                // The UI is notified only after saveUser returns, so the stored user has already
                // been rewritten when the activity sets its result.
                getUI().onChangePhoneSuccess();
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    if (NetworkUtils.isConnected(App.getInstance().getContext())) {
                        ToastUtils.toastShort(R.string.phone_change_failure);
                    } else {
                        ToastUtils.toastShort(com.lanlatra.lib.R.string.text_no_network);
                    }
                }
            }
        });
    }

    /**
     * Uses the same merge as the password presenter's saveUser. The response user, or a new User,
     * gets the token when data is present; then the password, remember flag and phone are always
     * overwritten.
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
        // Called after every save here, whatever the response data held.
        PushManager.getInstance().setTagAndAliasIfNeed();
    }
}
