/*
 * Fetches the user's information for the auth info screen and delivers it to IPersonAuthInfoUI.
 * requestUserInfo shows a wait dialog, registers the call with the base presenter's call cache and
 * queues it. When the call completes it hides the dialog and either passes the User on or shows a
 * failure toast.
 */
package com.lanlatra.droid.user.auth.info.person;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.bean.response.ResponseData;

import retrofit2.Call;

public class PersonAuthInfoPresenter extends BasePresenter<IPersonAuthInfoUI> {

    public void requestUserInfo() {
        getUI().showWaitDialog(null);
        Call<ResponseData<User>> call = ServiceFactory.getUserService().requestUserInfo();
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<User>>() {
            @Override
            public void onResponse(ResponseData<User> body) {
                // All UI work is skipped if the screen was destroyed before the reply arrived. A
                // null body, an unsuccessful flag or missing data all count as the same failure.
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    if (body == null || !body.isRequestSuccess() || body.getData() == null) {
                        ToastUtils.toastShort(R.string.auth_info_request_failure);
                    } else {
                        getUI().onAuthInfoRequested(body.getData());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.auth_info_request_failure);
                }
            }
        });
    }

}
