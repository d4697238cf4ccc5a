/*
 * Sends a withdrawal in two network steps. It first checks the user's verify code against their
 * mobile with the user service, and only if that call succeeds with data true does it ask the pay
 * service to move the amount to the bank card. Each call is registered with addCallToCache, and
 * its callbacks do nothing once the UI is destroyed. On success it shows the server's message or a
 * default text, posts an EventTurnout carrying the amount and closes the activity.
 */
package com.lanlatra.droid.pay.turnout.withdraw;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventTurnout;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.VerifyCodeModule;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class WithdrawPresenter extends BasePresenter<IWithdrawUI> {


    public void requestBalanceToBank(final double money, final String bankCardId, final String bankCode, final String bankName,
                                     final String userName, String verifyCode) {
        // The dialog is hidden when the check returns and shown again by
        // requestBalanceToBankInternal, so it covers each request in turn.
        getUI().showWaitDialog(null);
        String mobile = UserManager.getInstance().getUser().getMobile();
        Call<ResponseData<Boolean>> call = ServiceFactory.getUserService().checkVerifyCode(
                mobile, verifyCode, String.valueOf(VerifyCodeModule.TYPE_ACCOUNT_TURNOUT));
        addCallToCache(call);

        call.enqueue(new HttpCallback<ResponseData<Boolean>>() {
            @Override
            public void onResponse(ResponseData<Boolean> response) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();

                    if (response == null) {
                        ToastUtils.toastShort(R.string.turnout_request_failure);
                        return;
                    }
                    // A failed request and a false result get the same verify-code toast, and no
                    // transfer is sent.
                    if (!response.isRequestSuccess() || !response.getData()) {
                        ToastUtils.toastShort(R.string.turnout_money_verify_code);
                        return;
                    }
                    // The transfer uses the arguments captured from the outer call; the verify
                    // code itself is not sent again.
                    requestBalanceToBankInternal(money, bankCardId, bankCode, bankName, userName);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.turnout_request_failure);
                }
            }
        });
    }


    private void requestBalanceToBankInternal(final double money, String bankCardId, String bankCode, String bankName,
                                              String userName) {

        getUI().showWaitDialog(null);
        Call<BaseResponse> call = ServiceFactory.getPayService().requestBalanceToBank(
                money, bankCardId, bankCode, bankName, userName);
        addCallToCache(call);
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();

                    if (response == null) {
                        ToastUtils.toastShort(R.string.turnout_request_failure);
                        return;
                    }
                    // On a server-side failure, the server's own message is shown unchanged.
                    if (!response.isRequestSuccess()) {
                        ToastUtils.toastShort(response.getMessage());
                        return;
                    }
                    // A server message is preferred over the local success text; for example, an
                    // empty message falls back to turnout_request_success.
                    if (!StringUtils.isNullOrEmpty(response.getMessage())) {
                        ToastUtils.toastShort(response.getMessage());
                    } else {
                        ToastUtils.toastShort(R.string.turnout_request_success);
                    }
                    // Listeners on the default EventBus get the withdrawn amount, with the fixed
                    // code 3 and an empty string passed as they stand.
                    EventBus.getDefault().post(EventTurnout.create(3, "", money));
                    // The screen closes only after success; on any failure it stays open so the
                    // form can be sent again.
                    getActivity().finishActivity();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network or parsing failures share the generic failure toast with a null
                // response.
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.turnout_request_failure);
                }
            }
        });
    }
}
