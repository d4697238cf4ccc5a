/*
 * Sends one request to move the deposit into the user's account and reports the result. A wait
 * dialog is shown before the call and hidden in either callback, and both callbacks do nothing
 * once the UI is destroyed. On success a turn-out event carrying the order id and amount is posted
 * on the default EventBus, and then the activity is finished.
 */
package com.lanlatra.droid.pay.turnout.account;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventTurnout;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class TurnOutAccountPresenter extends BasePresenter<ITurnOutAccountUI> {
    public void requestTurnout(final String orderId, final String tradeRecordId, final double money) {
        getUI().showWaitDialog(null);
        Call<BaseResponse> call = ServiceFactory.getMainService()
                .requestTurnoutDepositToAccount(orderId, tradeRecordId, money);
        // The call is placed in the presenter's call cache before it is started.
        addCallToCache(call);
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                // Skips all UI work if the view was destroyed while the call was in flight, so the
                // dialog and toasts are not touched on a view that is gone.
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    if (baseResponse == null) {
                        ToastUtils.toastShort(R.string.turnout_money_failure);
                        return;
                    }
                    // A response that arrives but reports failure shows the server's own message
                    // instead of the generic failure text.
                    if (!baseResponse.isRequestSuccess()) {
                        ToastUtils.toastShort(baseResponse.getMessage());
                        return;
                    }
                    // When the server sends a message it replaces the default success text.
                    if (StringUtils.isNullOrEmpty(baseResponse.getMessage())) {
                        ToastUtils.toastShort(R.string.turnout_money_success);
                    } else {
                        ToastUtils.toastShort(baseResponse.getMessage());
                    }
                    // 1 = turned out to account
                    EventBus.getDefault().post(EventTurnout.create(1, orderId, money));
                    getActivity().finishActivity();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.turnout_money_failure);
                }
            }
        });
    }
}
