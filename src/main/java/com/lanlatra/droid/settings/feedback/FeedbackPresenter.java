/*
 * Sends feedback content and phone to the main service and reports the outcome with toasts, a wait
 * dialog on the UI, and closing the activity on success. Each callback first checks isUIDestroyed
 * so nothing touches a screen that is gone.
 */
package com.lanlatra.droid.settings.feedback;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.BaseResponse;

import retrofit2.Call;

public class FeedbackPresenter extends BasePresenter<IFeedbackUI> {

    public void requestAddFeedBack(String content, String phone) {
        // Returns before showing the dialog, so a destroyed UI is not given a dialog.
        if (isUIDestroyed()) {
            return;
        }

        getUI().showWaitDialog(null);
        Call<BaseResponse> call = ServiceFactory.getMainService().requestAddFeedback(content, phone);
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                if (isUIDestroyed()) {
                    return;
                }

                getUI().hideWaitDialog();
                if (response == null) {
                    ToastUtils.toastShort(R.string.feedback_failure);

                } else if (!response.isRequestSuccess()) {
                    ToastUtils.toastShort(response.getMessage());

                } else {
                    // On success the server's message wins over the stock success text. The screen
                    // closes only on this branch, so a failed or empty response leaves the form
                    // filled in for a retry.
                    if (response.getMessage() != null) {
                        ToastUtils.toastShort(response.getMessage());
                    } else {
                        ToastUtils.toastShort(R.string.feedback_success);
                    }
                    getActivity().finishActivity();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (isUIDestroyed()) {
                    return;
                }

                getUI().hideWaitDialog();
                ToastUtils.toastShort(R.string.feedback_failure);
            }
        });
    }
}
