/*
 * Turns the deposit out to a bank card using two chained requests. The first asks the user service
 * whether the verify code is valid for the current user's phone and the deposit turn-out type.
 * Only a successful response whose data is true starts the second request, which sends the
 * transfer details to the pay service. Each request shows a wait dialog, adds its call to the
 * cache and ignores its callbacks once the UI is destroyed. A successful transfer posts a turn-out
 * event with the order id and amount, and then finishes the activity.
 */
package com.lanlatra.droid.pay.turnout.bank;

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

public class TurnOutBankPresenter extends BasePresenter<ITurnOutBankUI> {
    public void requestDepositToBank(final String orderId, final String tradeRecordId, final double money,
                                     final String bankCardId, final String bankCode, final String bankName, final String name,
                                     String verifyCode) {
        getUI().showWaitDialog(null);
        // The phone number comes from the logged-in user, the same source the fragment's module
        // uses.
        String accountCellphone = UserManager.getInstance().getUser().getMobile();
        Call<ResponseData<Boolean>> call = ServiceFactory.getUserService()
                .checkVerifyCode(accountCellphone, verifyCode, String.valueOf(VerifyCodeModule.TYPE_DEPOSIT_TURNOUT));
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<Boolean>>() {
            @Override
            public void onResponse(ResponseData<Boolean> responseData) {
                if (!isUIDestroyed()) {
                    // The dialog is hidden here and shown again by requestDepositToBankInternal
                    // when the check passes.
                    getUI().hideWaitDialog();
                    if (responseData == null) {
                        ToastUtils.toastShort(R.string.turnout_request_failure);
                        return;
                    }

                    // A failed request and a false result both show the same verify code message.
                    if (!responseData.isRequestSuccess() || !responseData.getData()) {
                        ToastUtils.toastShort(R.string.turnout_money_verify_code);
                        return;
                    }

                    requestDepositToBankInternal(orderId, tradeRecordId, money, bankCardId, bankCode, bankName, name);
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

    /**
     * Runs only after the code check has passed, and sends the card number, bank code, bank name
     * and holder name with the order.
     */
    private void requestDepositToBankInternal(final String orderId, final String tradeRecordId, final double money,
                                              final String bankCardId, final String bankCode, final String bankName, final String name) {
        getUI().showWaitDialog(null);
        Call<BaseResponse> call = ServiceFactory.getPayService()
                .requestDepositToBank(orderId, tradeRecordId, money, bankCardId, bankCode, bankName, name);
        addCallToCache(call);
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    if (baseResponse == null) {
                        ToastUtils.toastShort(R.string.turnout_request_failure);
                        return;
                    }
                    if (!baseResponse.isRequestSuccess()) {
                        ToastUtils.toastShort(baseResponse.getMessage());
                        return;
                    }
                    // A non-empty server message is shown in place of the default success text.
                    if (!StringUtils.isNullOrEmpty(baseResponse.getMessage())) {
                        ToastUtils.toastShort(baseResponse.getMessage());
                    } else {
                        ToastUtils.toastShort(R.string.turnout_request_success);
                    }
                    // 2 = turned out to bank card
                    EventBus.getDefault().post(EventTurnout.create(2, orderId, money));
                    getActivity().finishActivity();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure shows the generic failure text, posts no event and leaves the
                // activity open.
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.turnout_request_failure);
                }
            }
        });
    }
}
