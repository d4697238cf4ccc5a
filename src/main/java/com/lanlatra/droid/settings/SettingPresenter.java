/*
 * Performs logout for the settings screen. The server call comes first; only after a successful
 * response does the local UserManager logout run, followed by the UI callback.
 */
package com.lanlatra.droid.settings;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.user.UserManager;

import retrofit2.Call;

public class SettingPresenter extends BasePresenter<ISettingUI> {


    public void requestLogout() {
        Call<BaseResponse> logoutCall = ServiceFactory.getUserService().logout();
        // The call is added to the base presenter's call cache before it is enqueued.
        addCallToCache(logoutCall);
        logoutCall.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                // A null response, or one not marked successful, keeps the local session and shows
                // the failure toast.
                if (response != null && response.isRequestSuccess()) {
                    // The local logout runs even when the screen is already destroyed; only the UI
                    // callback is skipped.
                    UserManager.getInstance().logout();
                    if (!isUIDestroyed()) {
                        getUI().onLogoutSuccess();
                    }
                } else {
                    ToastUtils.toastShort(R.string.setting_logout_failed);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                // On a network or parse failure the same toast is shown and the user stays logged
                // in locally.
                ToastUtils.toastShort(R.string.setting_logout_failed);
            }
        });
    }


}
