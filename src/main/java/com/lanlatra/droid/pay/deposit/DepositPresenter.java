/*
 * Talks to the pay service for the deposit screen in two steps. requestPayDeposit creates a trade
 * record for the chosen pay type and order, and tellServerPaySuccess reports a finished trade by
 * its number. Each call shows the wait dialog, is added to the call cache and is enqueued. Both
 * callbacks do nothing once the UI is destroyed. Otherwise they hide the dialog and pass on only a
 * successful response with non-null data to IDepositUI, showing a toast in every other case.
 */
package com.lanlatra.droid.pay.deposit;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.AppConfigManager;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.OrderPayBean;
import com.lanlatra.droid.bean.response.ResponseData;

import retrofit2.Call;

/**
 * 交订金
 */
public class DepositPresenter extends BasePresenter<IDepositUI> {

    /**
     * 请求支付订金，获取计费信息
     *
     * @param paytype 支付类型
     * @param orderId 订单编号
     */
    public void requestPayDeposit(final int paytype, String orderId) {

        // Every callback path hides this dialog again, except when the UI is already destroyed.
        getUI().showWaitDialog(null);

        String payAmount;
        // The amount is read from configuration here rather than passed in, so it is the same
        // configured value the button label shows.
        payAmount = AppConfigManager.getInstance().getDepositAmount();
        Call<ResponseData<OrderPayBean>> call = ServiceFactory.getPayService()
                .createTradeRecord(paytype, payAmount, 0, 1, orderId);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<OrderPayBean>>() {
            @Override
            public void onResponse(ResponseData<OrderPayBean> response) {
                // A response that arrives after the screen is gone is dropped before touching the
                // UI.
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                if (response == null) {
                    ToastUtils.toastShort(R.string.deposit_info_failure);
                } else if (!response.isRequestSuccess()) {
                    // A server-side failure shows the server's own message instead of the generic
                    // failure text.
                    ToastUtils.toastShort(response.getMessage());
                } else {
                    if (response.getData() == null) {
                        ToastUtils.toastShort(R.string.deposit_info_failure);
                    } else {
                        // paytype is captured from the request, so the UI knows which channel the
                        // returned charge string is for.
                        getUI().onPayDepositInfoRequestSuccess(paytype, response.getData());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                ToastUtils.toastShort(R.string.deposit_info_failure);
            }
        });
    }

    /**
     * 告知服务器，支付成功了
     *
     * @param no 交易编号
     */
    public void tellServerPaySuccess(String no) {

        getUI().showWaitDialog(null);

        // The response reuses OrderPayBean, and only its trade number is passed on to
        // onPaySuccess.
        Call<ResponseData<OrderPayBean>> call = ServiceFactory.getPayService().tellServerPaySuccess(no);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<OrderPayBean>>() {
            @Override
            public void onResponse(ResponseData<OrderPayBean> response) {
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                if (response == null) {
                    ToastUtils.toastShort(R.string.deposit_info_failure);
                } else if (!response.isRequestSuccess()) {
                    ToastUtils.toastShort(response.getMessage());
                } else {
                    if (response.getData() == null) {
                        ToastUtils.toastShort(R.string.deposit_info_failure);
                    } else {
                        getUI().onPaySuccess(response.getData().getNo());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network failures get the same generic toast as an empty response, and
                // onPaySuccess is not called.
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                ToastUtils.toastShort(R.string.deposit_info_failure);
            }
        });
    }
}
