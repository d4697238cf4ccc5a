/*
 * Checks an SMS verify code against the server for a phone number and reports the result to an
 * IOldPhoneUI. checkVerifyCode shows a wait dialog, enqueues the request and registers the call
 * with the presenter. The callbacks do nothing once the UI is destroyed. Otherwise they hide the
 * dialog and either hand the phone back through onVerifyCodeCheckSuccess or show a toast.
 */
package com.lanlatra.droid.user.phone.old;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.ResponseData;

import retrofit2.Call;

public class OldPhonePresenter extends BasePresenter<IOldPhoneUI> {

    public void checkVerifyCode(final String phone, String verify, String msgType) {
        // The dialog opens before the request starts, and each callback path that reaches a live
        // UI closes it again.
        getUI().showWaitDialog(null);
        Call<ResponseData<Boolean>> call = ServiceFactory.getUserService().checkVerifyCode(phone, verify, msgType);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<Boolean>>() {
            @Override
            public void onResponse(ResponseData<Boolean> body) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    // A null body means no usable response, so it gets the same failure toast as a
                    // network error.
                    if (body == null) {
                        ToastUtils.toastShort(R.string.phone_verify_failure);
                    } else {
                        // Success needs both a successful request and a data flag of true. A
                        // successful request whose data is false still counts as a wrong code.
                        if (body.isRequestSuccess() && body.getData().booleanValue()) {
                            // The phone captured when the call was made is passed back, not a
                            // value read later from the screen.
                            getUI().onVerifyCodeCheckSuccess(phone);
                        } else {
                            ToastUtils.toastShort(R.string.turnout_money_verify_code);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure gets the generic failure toast rather than the wrong-code
                // toast used for a rejected code.
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.phone_verify_failure);
                }
            }
        });
    }
}
