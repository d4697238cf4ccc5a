/*
 * Runs the payment of one order from a bottom popup. The user picks a channel, onClick works out
 * the amount from the order and mPayFrom, and payOrder asks the server for a trade record. The
 * reply is then handed to WeChat or Alipay as a charge string, sent to the voucher screen for
 * offline payment, or confirmed at once for balance payment. The trade number stays in mTradeNo
 * until tellServerPaySuccess gets a success reply. onCreate must run first to register for
 * EventBus events, and onDestroy unregisters and cancels the trade request. Opened from the
 * appointment screen (mFrom), success or dismissal moves to WaitMapActivity and finishes the host.
 */
package com.lanlatra.droid.pay;

import android.view.View;
import android.widget.PopupWindow;

import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.popup.BottomPopupWindow;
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
import com.lanlatra.droid.order.waitmap.WaitMapActivity;
import com.lanlatra.droid.pay.pay_voucher.PayVoucherActivity;
import com.lanlatra.droid.payment.WechatPayManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class PrePayManager implements View.OnClickListener {

    /**
     * Values for mFrom; within this class only FROM_APPOINTMENT changes behaviour, the other two
     * act the same.
     */
    public static final int FROM_APPOINTMENT = 1;
    public static final int FROM_ORDER_LIST = 2;
    public static final int FROM_ORDER_DETAIL = 3;

    /**
     * Chooses the amount in onClick and is sent to the server as the source type; it stays 0 until
     * setPayFrom, and 0 falls into the prepay-plus-urgent branch.
     */
    private int mPayFrom;
    private BaseActivity mActivity;
    private BottomPopupWindow mPopupWindow;
    private int mFrom;
    private OrderBean mOrder;

    /**
     * Order id from the trade response; used as the payload of the TYPE_PAY_SUCCESS event posted
     * in onPaySuccess.
     */
    private String mOrderId;
    /**
     * Trade number of the payment awaiting server confirmation; set on a successful trade response
     * and cleared once the server confirms, so a non-null value is what lets a third-party success
     * event trigger confirmation.
     */
    private String mTradeNo;
    /**
     * Holds only the latest createTradeRecord call; a later payOrder replaces it, and onDestroy
     * cancels only this one.
     */
    private Call<ResponseData<OrderPayBean>> mCall;

    public PrePayManager(BaseActivity activity, int from) {
        mActivity = activity;
        mFrom = from;
    }

    /**
     * 在宿主的onCreate中调用
     */
    public void onCreate() {
        // Fetches the balance up front; the balance option in onClick compares against
        // BalanceManager.getBalance().
        BalanceManager.getInstance().requestBalanceInfo();
        // Needed for onEventMainThread to receive EventOrder events; it must be matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 设置支付来源类型, 若是要进行支付, 必须设置该类型
     *
     * @param payFrom 支付来源类型, 6 只支付加急费, 8 只支付预付款, 其它支付预付款与加急费之和
     */
    public void setPayFrom(int payFrom) {
        mPayFrom = payFrom;
    }

    /**
     * 监听订单事件
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOrder event) {
        //当activity销毁时就不再进行了
        if (mActivity == null || mActivity.isActivityDestroyed() || event == null) {
            return;
        }
        // Other event types are ignored; with no pending trade number there is nothing to confirm,
        // so no request is sent.
        if (event.getType() == EventOrder.TYPE_PAY_THIRD_SUCCESS &&
                mTradeNo != null) {
            tellServerPaySuccess(mTradeNo);
        }
    }

    /**
     * 在宿主的onDestroy中调用
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mCall != null) {
            // Stops the trade-record callback after the host is gone; a confirmation request
            // already sent is not held here and is not cancelled.
            mCall.cancel();
            mCall = null;
        }
    }

    /**
     * 显示订单支付的弹窗
     *
     * @param order      订单实体
     * @param rootView   弹窗显示时依赖的视图
     */
    public void showPayPopupWindow(OrderBean order, View rootView) {
        // Stored because onClick, payOrder and the dismiss listener all read it; a null order
        // shows no popup.
        mOrder = order;
        if (mOrder != null) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.popup_appointment_pay, null);
            mPopupWindow = new BottomPopupWindow(mActivity, view);
            mPopupWindow.setNeedTranslucent(true);

            View wechatView = view.findViewById(R.id.tvPopupAppointmentPayWechat);
            View alipayView = view.findViewById(R.id.tvPopupAppointmentPayAlipay);
            View unionpayView = view.findViewById(R.id.tvPopupAppointmentPayUnionpay);
            View balanceView = view.findViewById(R.id.tvPopupAppointmentPayBalance);
            View offlineView = view.findViewById(R.id.tvPopupAppointmentPayOffline);
            View cancelView = view.findViewById(R.id.tvPopupAppointmentPayCancel);

            wechatView.setOnClickListener(this);
            alipayView.setOnClickListener(this);
            unionpayView.setOnClickListener(this);
            balanceView.setOnClickListener(this);
            offlineView.setOnClickListener(this);
            cancelView.setOnClickListener(this);

            // Each call builds a new popup and replaces mPopupWindow, so dismissIfNeed and the
            // cancel button act on the newest one.
            mPopupWindow.show(rootView);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    //当从约车界面进入时, 弹窗消失后都要跳转并关闭当前界面
                    if (mFrom == FROM_APPOINTMENT) {
                        if (mOrder != null) {
                            WaitMapActivity.launch(mActivity, WaitMapActivity.TYPE_APPOINTMENT, mOrder.getId());
                        }
                        mActivity.finishActivity();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        float payment_amount ;
        // Example: prepay 100 and urgent 20 give 20 for type 6, 100 for type 8 and 120 for any
        // other value, including the default 0.
        if (mPayFrom == 6) {
            payment_amount = mOrder.getUrgentAmount();
        }else if (mPayFrom == 8) {
            payment_amount = mOrder.getPrepayAmount();
        } else {
            payment_amount = mOrder.getPrepayAmount() + mOrder.getUrgentAmount();
        }
        switch (v.getId()) {
            case R.id.tvPopupAppointmentPayWechat: {
                payOrder(PayTypeModule.PAY_WECHAT, payment_amount);
                dismissIfNeed();
                break;
            }
            case R.id.tvPopupAppointmentPayAlipay: {
                payOrder(PayTypeModule.PAY_ALIPAY, payment_amount);
                dismissIfNeed();
                break;
            }
            case R.id.tvPopupAppointmentPayUnionpay: {
                payOrder(PayTypeModule.PAY_UNIONPAY, payment_amount);
                dismissIfNeed();
                break;
            }
            case R.id.tvPopupAppointmentPayOffline: {
                payOrder(PayTypeModule.PAY_OFFLINE, payment_amount);
                dismissIfNeed();
                break;
            }
            case R.id.tvPopupAppointmentPayBalance: {
                double balance = BalanceManager.getInstance().getBalance();
                // With balance 50 and amount 120 only a toast is shown and the popup stays open;
                // otherwise the confirm dialog opens, and payment starts only when the user
                // confirms there.
                if (balance < payment_amount) {
                    ToastUtils.toastShort(R.string.appointment_pay_balance_is_little);
                } else {
                    showBalanceDialog(PayTypeModule.PAY_BALANCE, payment_amount);
                    dismissIfNeed();
                }
                break;
            }
            case R.id.tvPopupAppointmentPayCancel: {
                // Dismissing here fires the dismiss listener, so from the appointment screen this
                // also leaves the screen.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 注意: 从约车页过来不释放弹窗
     */
    private void dismissIfNeed() {
        // From the appointment screen the popup stays open after a choice; it closes only through
        // cancel or another dismissal, which then triggers the wait-map jump.
        if (mFrom != FROM_APPOINTMENT && mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * 订单支付
     *
     * @param type 1=微信/2=支付宝/3=银联/4=线下支付/5=余额支付
     */
    private void payOrder(final int type, final float payment_amount) {
        mOrder.getId();
        // Shows a wait dialog, then requests a trade record with the channel type, the amount as
        // text (120.0f becomes "120.0"), a fixed 0, mPayFrom and the order id. The reply is then
        // handled by channel type.
        mActivity.showWaitDialog(null);
        mCall = ServiceFactory.getPayService().createTradeRecord(type, String.valueOf(payment_amount), 0, mPayFrom, mOrder.getId());
        mCall.enqueue(new HttpCallback<ResponseData<OrderPayBean>>() {
            @Override
            public void onResponse(ResponseData<OrderPayBean> body) {
                // Replies that arrive after the host is destroyed are dropped entirely, including
                // hiding the wait dialog.
                if (mActivity != null && !mActivity.isActivityDestroyed()) {
                    mActivity.hideWaitDialog();
                    // A reply without data counts as failure whatever its success flag says.
                    if (body == null || body.getData() == null) {
                        ToastUtils.toastShort(R.string.appointment_pay_info_failure);
                    } else if (!body.isRequestSuccess()) {
                        // WeChat and Alipay get the same message; balance shows the server's
                        // message; UnionPay shows nothing.
                        if (type == PayTypeModule.PAY_WECHAT) {
                            ToastUtils.toastShort(R.string.appointment_pay_info_failure);
                        } else if (type == PayTypeModule.PAY_ALIPAY) {
                            ToastUtils.toastShort(R.string.appointment_pay_info_failure);
                        } else if (type == PayTypeModule.PAY_OFFLINE) {
                            ToastUtils.toastShort(R.string.appointment_pay_failure);
                        } else if (type == PayTypeModule.PAY_BALANCE) {
                            ToastUtils.toastShort(body.getMessage());
                        }
                    } else {
                        String charge = body.getData().getChargeStr();
                        OrderPayBean bean = body.getData();
                        // Saved before dispatching on type, so the third-party success event and
                        // onPaySuccess can use them later.
                        mOrderId = bean.getOrderId();
                        mTradeNo = bean.getNo();
                        // For WeChat and Alipay the charge goes to the payment SDK managers;
                        // server confirmation then waits for an EventOrder of type
                        // TYPE_PAY_THIRD_SUCCESS, handled in onEventMainThread.
                        if (type == PayTypeModule.PAY_WECHAT) {
                            if (StringUtils.isNullOrEmpty(charge)) {
                                ToastUtils.toastShort(R.string.appointment_pay_info_failure);
                            } else {
                                WechatPayManager.getInstance().payWithWechat(charge);
                            }
                        } else if (type == PayTypeModule.PAY_ALIPAY) {
                            if (StringUtils.isNullOrEmpty(charge)) {
                                ToastUtils.toastShort(R.string.appointment_pay_info_failure);
                            } else {
                                PayManager.getInstance().payWithAlipay(mActivity, charge);
                            }
                        } else if (type == PayTypeModule.PAY_UNIONPAY) {
                            // Only an empty charge produces a toast; a non-empty charge leads to
                            // no further action here.
                            if (StringUtils.isNullOrEmpty(charge)) {
                                ToastUtils.toastShort(R.string.appointment_pay_not_support);
                            }
                        } else if (type == PayTypeModule.PAY_OFFLINE) {
                            // Offline payment opens the voucher screen with the trade record id,
                            // amount text, order and trade number; tellServerPaySuccess is not
                            // called, so mTradeNo stays set.
                            ToastUtils.toastShort(R.string.appointment_pay_success_offline);
                            PayVoucherActivity.launchFromAppointment(mActivity, body.getData().getId(), String.valueOf(payment_amount), mOrder, mTradeNo);
                            //如果从约车界面, 直接退出该界面
                            if (mFrom == FROM_APPOINTMENT) {
                                mActivity.finishActivity();
                            }
                        } else if (type == PayTypeModule.PAY_BALANCE) {
                            // Balance payment refreshes the balance, shows success only when the
                            // status is 1, and then asks the server to confirm at once with no
                            // third-party step.
                            BalanceManager.getInstance().requestBalanceInfo();
                            if (bean.getStatus() == 1) {
                                ToastUtils.toastShort(R.string.appointment_pay_success);
                            }
                            tellServerPaySuccess(mTradeNo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mActivity != null && !mActivity.isActivityDestroyed()) {
                    mActivity.hideWaitDialog();
                    // Offline and balance failures are reported as payment failures; the other
                    // channels as failure to get payment info.
                    if (type == PayTypeModule.PAY_OFFLINE || type == PayTypeModule.PAY_BALANCE) {
                        ToastUtils.toastShort(R.string.appointment_pay_failure);
                    } else {
                        ToastUtils.toastShort(R.string.appointment_pay_info_failure);
                    }
                }
            }
        });
    }

    /**
     * 显示余额支付确认对话框
     */
    private void showBalanceDialog(final int payType, final float payment_amount) {
        // The amount text shown matches what payOrder will send; cancelling does nothing and
        // leaves no trade record created.
        PayBalanceDialog dialog = new PayBalanceDialog(mActivity, String.valueOf(payment_amount), new PayBalanceDialog.Callback() {
            @Override
            public void onConfirmButtonClick() {
                payOrder(payType, payment_amount);
            }

            @Override
            public void onCancelButtonClick() {

            }
        });
        dialog.show();
    }

    /*
     * 告诉服务器已支付完成
     */
    void tellServerPaySuccess(String tradeNo) {
        // The wait dialog is shown only while the host is alive, but the request is sent either
        // way.
        if (mActivity != null && !mActivity.isActivityDestroyed()) {
            mActivity.showWaitDialog(null);
        }

        Call<ResponseData<OrderPayBean>> call = ServiceFactory.getPayService().tellServerPaySuccess(tradeNo);
        call.enqueue(new HttpCallback<ResponseData<OrderPayBean>>() {
            @Override
            public void onResponse(ResponseData<OrderPayBean> body) {
                if (mActivity != null && !mActivity.isActivityDestroyed()) {
                    mActivity.hideWaitDialog();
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
                        // Cleared on any reply flagged successful, even one without data, so later
                        // events do not re-send it; a failed or errored request keeps it, so the
                        // next third-party success event tries again.
                        mTradeNo = null;
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mActivity != null && !mActivity.isActivityDestroyed()) {
                    mActivity.hideWaitDialog();
                    ToastUtils.toastShort(R.string.deposit_info_failure);
                }
            }
        });
    }

    /*
     * 支付成功, 并进行通知
     * no 为交易流水号
     */
    private void onPaySuccess(String no) {
        //通知订单状态更新
        EventOrder event = EventOrder.create(EventOrder.TYPE_PAY_SUCCESS, mOrderId);
        // Posts the success event with mOrderId from the trade response; other screens can refresh
        // the order status from it.
        EventBus.getDefault().post(event);
        // From the appointment screen success moves to the wait map using the order id and closes
        // the host.
        if (mFrom == FROM_APPOINTMENT) {
            WaitMapActivity.launch(mActivity, WaitMapActivity.TYPE_APPOINTMENT, mOrder.getId());
            mActivity.finishActivity();
        }
    }
}
