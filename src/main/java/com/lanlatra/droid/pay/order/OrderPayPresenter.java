/*
 * Starts payment for an order and dispatches by channel. The balance channel is first checked
 * against the locally held balance. The pay service is then asked for a trade record. Its charge
 * string goes to the WeChat or Alipay helper. Offline payment opens the voucher screen, and
 * balance payment is confirmed at once. mOrderId and mTradeNo carry state from that request to a
 * later confirmation. For third-party channels, confirmation starts when a TYPE_PAY_THIRD_SUCCESS
 * event arrives while the presenter is registered, between onUICreate and onUIDestroy. A confirmed
 * payment broadcasts TYPE_PAY_SUCCESS and opens the result screen.
 */
package com.lanlatra.droid.pay.order;

import android.os.Bundle;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.log.Logger;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.BalanceManager;
import com.lanlatra.droid.app.eventbus.EventOrder;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.OrderPayBean;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.pay.PayManager;
import com.lanlatra.droid.pay.PayTypeModule;
import com.lanlatra.droid.pay.pay_voucher.PayVoucherActivity;
import com.lanlatra.droid.pay.result.PayResultActivity;
import com.lanlatra.droid.payment.WechatPayManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class OrderPayPresenter extends BasePresenter<IOrderPayUI> {

    /** 订单id */
    private String          mOrderId;
    /** 订单流水号 */
    private String          mTradeNo;

    /**
     * 请求支付订单接口
     *
     * @param order 订单
     * @param fee 支付价格
     * @param channel 支付渠道
     */
    public void requestPayOrder(final OrderBean order, final float fee, final int channel) {
        // Only the balance channel is checked before any request. The cached balance is compared
        // with the fee widened to double. A balance of 9.5 against a fee of 10 shows the
        // low-balance toast and returns, with no request and no wait dialog.
        if (channel == PayTypeModule.PAY_BALANCE) {
            double balance = BalanceManager.getInstance().getBalance();

            if (balance < fee) {
                ToastUtils.toastShort(R.string.appointment_pay_balance_is_little);
                return;
            }
        }

        // Stored before the request because onPaySuccess reads it later, after a separate
        // confirmation call.
        mOrderId = order.getId();
        getActivity().showWaitDialog(null);
        // The fee is sent as the float's string form, so a fee of 10 goes out as "10.0". The two
        // literal arguments are the same for every channel.
        Call<ResponseData<OrderPayBean>> call = ServiceFactory.getPayService()
                .createTradeRecord(channel, String.valueOf(fee), 0, 5, order.getId());
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<OrderPayBean>>() {
            @Override
            public void onResponse(ResponseData<OrderPayBean> body) {
                // Both callbacks check isUIDestroyed first, so a response that arrives after the
                // screen is gone changes nothing, not even the wait dialog.
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    if (body != null && body.getData() != null) {
                        if (body.isRequestSuccess()) {
                            String charge = body.getData().getChargeStr();
                            // Kept for every accepted response whatever the channel. The balance
                            // branch confirms with it right away, while third-party channels wait
                            // for an event that reuses it.
                            mTradeNo = body.getData().getNo();
                            Logger.i("OrderPay", "支付字符串：" + charge);
                            // The charge string is handed unchanged to the payment helper; an
                            // empty one ends the flow with the info-failure toast.
                            if (channel == PayTypeModule.PAY_WECHAT) {
                                if (StringUtils.isNullOrEmpty(charge)) {
                                    ToastUtils.toastShort(R.string.appointment_pay_info_failure);
                                } else {
                                    WechatPayManager.getInstance().payWithWechat(charge);
                                }
                            } else if (channel == PayTypeModule.PAY_ALIPAY) {
                                if (StringUtils.isNullOrEmpty(charge)) {
                                    ToastUtils.toastShort(R.string.appointment_pay_info_failure);
                                } else {
                                    PayManager.getInstance().payWithAlipay(getActivity(), charge);
                                }
                            } else if (channel == PayTypeModule.PAY_UNIONPAY) {
                                if (StringUtils.isNullOrEmpty(charge)) {
                                    ToastUtils.toastShort(R.string.appointment_pay_not_support);
                                }
                            } else if (channel == PayTypeModule.PAY_OFFLINE) {
                                ToastUtils.toastShort(R.string.appointment_pay_success_offline);
                                PayVoucherActivity.launchFromAppointment(
                                        getActivity(), body.getData().getId(),
                                        String.valueOf(fee), order, mTradeNo);
                                getUI().finishActivity();
                            } else if (channel == PayTypeModule.PAY_BALANCE) {
                                //余额支付
                                OrderPayBean bean = body.getData();
                                // The success toast needs status 1, but the confirmation below
                                // runs for any status.
                                if (bean.getStatus() == 1) {
                                    ToastUtils.toastShort(R.string.appointment_pay_success);
                                }
                                tellServerPaySuccess(mTradeNo);
                            }
                        } else {
                            // A rejected request shows a message only for Alipay, offline and
                            // balance; balance shows the server's own text.
                            if (channel == PayTypeModule.PAY_ALIPAY) {
                                ToastUtils.toastShort(R.string.appointment_pay_info_failure);
                            } else if (channel == PayTypeModule.PAY_OFFLINE) {
                                ToastUtils.toastShort(R.string.appointment_pay_failure);
                            } else if (channel == PayTypeModule.PAY_BALANCE) {
                                ToastUtils.toastShort(body.getMessage());
                            }
                        }
                    } else {
                        // Reached when the body or its data is null, whether or not the request
                        // succeeded.
                        ToastUtils.toastShort(R.string.appointment_pay_info_failure);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    // Channels with the raw values 4 and 5 get the payment-failure text; every
                    // other channel gets the info-failure text.
                    if (channel != 4 && channel != 5) {
                        ToastUtils.toastShort(R.string.appointment_pay_info_failure);
                    } else {
                        ToastUtils.toastShort(R.string.appointment_pay_failure);
                    }
                }
            }
        });
    }

    /**
     * 告诉服务器已经支付成功了
     *
     * @param tradeNo 支付之后的交易流水号
     */
    public void tellServerPaySuccess(String tradeNo) {
        // Here the wait dialog is shown through getUI rather than getActivity; both callbacks hide
        // it only while the UI is alive.
        getUI().showWaitDialog(null);
        Call<ResponseData<OrderPayBean>> call = ServiceFactory.getPayService()
                .tellServerPaySuccess(tradeNo);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<OrderPayBean>>() {
            @Override
            public void onResponse(ResponseData<OrderPayBean> body) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    if (body == null) {
                        ToastUtils.toastShort(R.string.deposit_info_failure);
                    } else if (!body.isRequestSuccess()) {
                        ToastUtils.toastShort(body.getMessage());
                    } else {
                        if (body.getData() == null) {
                            ToastUtils.toastShort(R.string.deposit_info_failure);
                        } else {
                            onPaySuccess(body.getData().getNo());
                        }
                        // Cleared on any accepted response, even one without data, so a later
                        // third-party event cannot confirm the same trade twice. Rejected
                        // responses and network failures keep it, so another event can retry.
                        mTradeNo = null;
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.deposit_info_failure);
                }
            }
        });
    }

    /**
     * 支付成功，通知刷新订单并跳转到支付结果页
     *
     * @param no 支付流水号
     */
    private void onPaySuccess(String no) {
        //通知刷新订单
        EventOrder event = EventOrder.create(EventOrder.TYPE_PAY_SUCCESS, mOrderId);
        EventBus.getDefault().post(event);
        int from = getUI().getFrom();
        // The result screen gets mode 1 when opened from the order list and 2 for every other
        // origin; the payment screen then finishes.
        if (from == OrderPayActivity.FROM_ORDER_LIST) {
            PayResultActivity.launch(getActivity(), mOrderId, 1);
        } else {
            PayResultActivity.launch(getActivity(), mOrderId, 2);
        }
        getUI().finishActivity();
    }

    @Override
    public void onUICreate(Bundle savedInstanceState) {
        super.onUICreate(savedInstanceState);
        // Registration here and unregistration in onUIDestroy bound the window in which events can
        // trigger confirmation.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOrder event) {
        if (!isUIDestroyed()) {
            if (event == null) {
                return;
            }

            // Acts only on TYPE_PAY_THIRD_SUCCESS while a trade number is pending. Before a trade
            // record exists, or after confirmation, the event is ignored.
            if (event.getType() == EventOrder.TYPE_PAY_THIRD_SUCCESS) {
                if (mTradeNo != null) {
                    tellServerPaySuccess(mTradeNo);
                }
            }
        }
    }

    @Override
    public void onUIDestroy() {
        EventBus.getDefault().unregister(this);
        super.onUIDestroy();
    }

}
