/*
 * Fetches the current user's info for the auth-info screen and shows a wait dialog while the
 * request runs. The User goes to the UI only when the response is non-null, successful and carries
 * data. Every other outcome, including a transport failure, hides the dialog and shows a failure
 * toast. Nothing is done once the UI is destroyed.
 */
package com.lanlatra.droid.user.auth.info.company;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.bean.response.ResponseData;

import retrofit2.Call;

public class CompanyAuthInfoPresenter extends BasePresenter<ICompanyAuthInfoUI> {

    public void requestUserInfo() {
        // The dialog is shown before the request starts. Both callback paths hide it, but only
        // while the UI is still alive.
        getUI().showWaitDialog(null);
        Call<ResponseData<User>> call = ServiceFactory.getUserService().requestUserInfo();
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<User>>() {
            @Override
            public void onResponse(ResponseData<User> response) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    // All three conditions must hold, so onAuthInfoRequested never receives null.
                    if (null != response && response.isRequestSuccess() && response.getData() != null) {
                        getUI().onAuthInfoRequested(response.getData());
                    } else {
                        ToastUtils.toastShort(R.string.auth_info_request_failure);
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
