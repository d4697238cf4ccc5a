/*
 * Sends a registration request and maps the reply to either a UI callback or a toast. register
 * picks the person or company endpoint from isUser and registers the call with the presenter
 * before enqueueing it. On a successful reply with data, it tells the UI which kind succeeded and
 * clears any stored user. It then saves a new user built from the reply together with the entered
 * password, and requests balance info. Failures become toasts chosen from the server's error flags
 * or from network connectivity.
 */
package com.lanlatra.droid.user.register;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.network.NetworkUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.BalanceManager;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.LoginBean;
import com.lanlatra.droid.bean.RegisterBean;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.bean.response.ResponseRegister;
import com.lanlatra.droid.push.PushManager;
import com.lanlatra.droid.user.UserManager;

import retrofit2.Call;

public class RegisterPresenter extends BasePresenter<IRegisterUI> {

    public void register(final String phone, final String password, String code, final boolean isUser) {
        Call<ResponseRegister> call;
        // isUser true means a personal account, false a company account, matching the dialog's two
        // buttons.
        if (isUser) {
            call = ServiceFactory.getUserService().registerWithUser(phone, password, code);
        } else {
            call = ServiceFactory.getUserService().registerWithCompany(phone, password, code);
        }
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseRegister>() {
            @Override
            public void onResponse(ResponseRegister body) {
                // When the UI is already destroyed, the whole reply is dropped, including saving
                // the user.
                if (!isUIDestroyed()) {
                    if (body == null) {
                        ToastUtils.toastShort(R.string.register_failed);
                    } else if (!body.isRequestSuccess()) {
                        if (body.isVerifyCodeError()) {
                            ToastUtils.toastShort(R.string.register_verify_code_error);
                        } else if (body.isNotCompletedUserInfo()) {
                            ToastUtils.toastShort(R.string.register_not_completed_user_info);
                        } else if (body.isRegisterAlready()) {
                            ToastUtils.toastShort(R.string.register_register_already);
                        } else if (body.isUnknownError()) {
                            ToastUtils.toastShort(R.string.register_unknown_error);
                        } else {
                            ToastUtils.toastShort(body.getMessage());
                        }
                    } else {
                        // A successful request without data is treated as a failure, and nothing
                        // is saved.
                        if (body.getData() == null) {
                            ToastUtils.toastShort(R.string.register_failed);
                        } else {
                            // The UI is notified before the user is stored. The UI callback starts
                            // the next screen and finishes the activity while the lines below
                            // still run in this callback.
                            if (isUser) {
                                getUI().onUserRegisterSuccess();
                            } else {
                                getUI().onCompanyRegisterSuccess();
                            }
                            // Any previously stored user is cleared before the new one is saved.
                            UserManager.getInstance().clearUser();
                            saveUserInfo(phone, password, body);
                            BalanceManager.getInstance().requestBalanceInfo();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Connectivity at failure time picks the message: a generic failure when a network
                // is present, a no-network text otherwise.
                if (NetworkUtils.isConnected(App.getInstance().getContext())) {
                    ToastUtils.toastShort(R.string.register_failed);
                } else {
                    ToastUtils.toastShort(com.lanlatra.lib.R.string.text_no_network);
                }
            }
        });
    }

    /**
     * Builds a User that remembers the entered password and copies the account fields from the
     * reply's data. The access token comes from the nested LoginBean when one is present. It then
     * saves the user and asks PushManager to set tags and alias. A null body skips all of this.
     * Null data still saves a user holding only the password and remember flag.
     */
    private void saveUserInfo(String phone, String password, ResponseRegister body) {
        if (body != null) {
            RegisterBean registerBean = body.getData();
            User user = new User();
            user.setRememberPassword(true);
            user.setPassword(password);
            if (registerBean != null) {
                user.setMobile(registerBean.getMobile());
                user.setId(registerBean.getId());
                user.setAuditStatus(registerBean.getAuditStatus());
                user.setLoginName(registerBean.getLoginName());
                user.setNickName(registerBean.getNickName());
                user.setType(registerBean.getType());

                LoginBean bean = registerBean.getToken();
                if (bean != null) {
                    user.setToken(bean.getAccess_token());
                }
            }
            UserManager.getInstance().saveUser(user);
            PushManager.getInstance().setTagAndAliasIfNeed();
        }
    }

}
