/*
 * Sends phone or third-party login requests through the user service and turns the replies into a
 * stored user and screen callbacks. Each request's Call is handed to addCallToCache before
 * enqueue, and each callback checks isUIDestroyed before touching the screen. A successful reply
 * goes through saveUser, which builds the User, stores it in UserManager and updates push tags,
 * and then the screen gets onLoginSuccess. Transport failures show a toast chosen by whether the
 * network is connected.
 */
package com.lanlatra.droid.user.login;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.log.Logger;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.network.NetworkUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.BalanceManager;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.LoginBean;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.push.PushManager;
import com.lanlatra.droid.user.UserManager;

import retrofit2.Call;

public class LoginPresenter extends BasePresenter<ILoginUI> {

    /**
     * phone, password and rememberPassword are carried into the callback unchanged and reach
     * saveUser only on a successful reply.
     */
    public void requestLogin(final String phone, final String password, final boolean rememberPassword) {
        Call<ResponseData<LoginBean>> call = ServiceFactory.getUserService().login(phone, password);
        addCallToCache(call);
        HttpCallback<ResponseData<LoginBean>> callback = new HttpCallback<ResponseData<LoginBean>>() {
            @Override
            public void onResponse(ResponseData<LoginBean> response) {
                // A reply that arrives after the screen is gone is dropped, so getUI is not called
                // on a destroyed screen.
                if (isUIDestroyed()) {
                    return;
                }
                if (response == null) {
                    ToastUtils.toastShort(R.string.login_failed);
                    return;
                }
                // A reply that came back but reports failure shows the server's own message
                // instead of the generic login_failed text.
                if (!response.isRequestSuccess()) {

                    ToastUtils.toastShort(response.getMessage());
                    return;
                }
                saveUser(response, phone, password, rememberPassword);
                getUI().onLoginSuccess();
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    // A transport failure is reported as no network when the device is offline,
                    // and as a generic login failure otherwise.
                    if (NetworkUtils.isConnected(App.getInstance().getContext())) {
                        ToastUtils.toastShort(R.string.login_failed);
                    } else {
                        ToastUtils.toastShort(com.lanlatra.lib.R.string.text_no_network);
                    }
                }
            }
        };
        call.enqueue(callback);
    }

    /**
     * Builds the User in steps: it takes user_info from the data, or a blank User, then attaches
     * access_token and the credentials. For example, data with no user_info and token T gives a
     * new User holding T, the password and the flag. With no data at all, the User has no token.
     */
    private void saveUser(ResponseData<LoginBean> body, String phone, String password, boolean rememberPassword) {
        User user = null;
        LoginBean bean = body.getData();
        if (bean != null) {
            user = bean.getUser_info();
            if (user == null) {
                user = new User();
            }
            user.setToken(bean.getAccess_token());
        }
        // Covers a reply whose data is null, so the setters below always have a User.
        if (user == null) {
            user = new User();
        }
        user.setPassword(password);
        user.setRememberPassword(rememberPassword);
        // The third-party login passes the stored user's phone, so it only fills a missing one.
        if (StringUtils.isNullOrEmpty(user.getMobile())) {
            user.setMobile(phone);
        }

        // The user is stored before the push update and before the caller's onLoginSuccess, so the
        // screen change happens with the new user already saved.
        UserManager.getInstance().saveUser(user);

        PushManager.getInstance().setTagAndAliasIfNeed();
    }

    /**
     * Called from ThirdLoginTask on the main looper. It opens its own wait dialog because the
     * activity closed its dialog before calling.
     */
    public void loginWithThird(final String platform, final String openId, final String accessToken) {
        Logger.i("jdoe", "loginWithThird - platform:" + platform + "\nopenId:" + openId + "\nthread:" + Thread.currentThread().getName());
        // Skips the request entirely if the screen is already gone.
        if (isUIDestroyed()) {
            return;
        }
        getUI().showWaitDialog(null);
        Call<ResponseData<LoginBean>> call = ServiceFactory.getUserService().loginWithThird(platform, openId, accessToken);
        addCallToCache(call);
        HttpCallback<ResponseData<LoginBean>> callback = new HttpCallback<ResponseData<LoginBean>>() {
            @Override
            public void onResponse(ResponseData<LoginBean> response) {
                if (isUIDestroyed()) {
                    return;
                }
                // The dialog is closed before any branch so it does not outlive the reply.
                getUI().hideWaitDialog();
                if (response == null) {
                    ToastUtils.toastShort(R.string.login_failed);
                    return;
                }
                if (!response.isRequestSuccess()) {
                    int code = response.getCode();
                    // Code 3017 leads to the bind-phone flow with the same platform, openId and
                    // accessToken; any other failure shows the server's message.
                    if (3017 == code) {
                        //第三方账号未绑定手机
                        ToastUtils.toastShort(R.string.login_not_bind_phone);
                        getUI().onNotBindPhone(platform, openId, accessToken);
                    } else {
                        ToastUtils.toastShort(response.getMessage());
                    }
                    return;
                }


                // This request carries no phone or password, so the stored user's values are
                // passed back into saveUser and kept.
                User user = UserManager.getInstance().getUser();
                saveUser(response, user.getMobile(), user.getPassword(),user.isRememberPassword());

                getUI().onLoginSuccess();
                // The balance is requested only on this third-party path, after the screen has
                // been told of success.
                BalanceManager.getInstance().requestBalanceInfo();
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    if (NetworkUtils.isConnected(App.getInstance().getContext())) {
                        ToastUtils.toastShort(R.string.login_failed);
                    } else {
                        ToastUtils.toastShort(com.lanlatra.lib.R.string.text_no_network);
                    }
                }
            }
        };
        call.enqueue(callback);
    }


}
