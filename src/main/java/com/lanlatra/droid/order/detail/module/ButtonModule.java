/*
 * Runs the row of action buttons on the order detail screen. setData caches the order, and
 * updateButtons decides from the order's state which buttons show and what the invoice and comment
 * buttons say. onClick sends each button to a screen launch, a confirm dialog, a payment popup or
 * a network call. Results come back through Retrofit callbacks and through EventBus, which the
 * module joins in onCreate and leaves in onDestroy. Order events can close the screen, patch the
 * cached order and redraw, or make the activity reload. Events and clicks are ignored until
 * setData has run.
 */
package com.lanlatra.droid.order.detail.module;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.dialog.ConfirmDialog;
import com.dorvivia.library.popup.BottomPopupWindow;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventOrder;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.bean.OrderPayBean;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.order.cancel.OrderCancelActivity;
import com.lanlatra.droid.order.comment.add.OrderCommentAddActivity;
import com.lanlatra.droid.order.comment.detail.OrderCommentDetailActivity;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.order.track.TrackActivity;
import com.lanlatra.droid.pay.PrePayManager;
import com.lanlatra.droid.pay.bill.BillSelectActivity;
import com.lanlatra.droid.pay.invoice.add.InvoiceAddActivity;
import com.lanlatra.droid.pay.invoice.detail.InvoiceDetailActivity;
import com.lanlatra.droid.pay.order.OrderPayActivity;
import com.lanlatra.droid.web.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Gets its views and click wiring from the injector in the same package, so the annotated fields
 * must stay package-visible.
 */
public class ButtonModule extends BaseModule implements View.OnClickListener {

    @InjectView(R.id.llOrderDetailRoot)
    View mRootView;
    @InjectView(R.id.llOrderDetailButtonLayout)
    View mButtonRootView;
    @InjectView(R.id.tvOrderListButtonContract)
    TextView mContractView;
    @InjectView(R.id.tvOrderListButtonCancel)
    TextView mCancelView;
    @InjectView(R.id.tvOrderListButtonTrack)
    TextView mTrackView;
    @InjectView(R.id.tvOrderListButtonInvoice)
    TextView mInvoiceView;
    @InjectView(R.id.tvOrderListButtonConfirm)
    TextView mConfirmView;
    @InjectView(R.id.tvOrderListButtonPay)
    TextView mPayView;
    @InjectView(R.id.tvOrderListButtonDelete)
    TextView mDeleteView;
    @InjectView(R.id.tvOrderListButtonComment)
    TextView mCommentView;
    @InjectView(R.id.tvOrderListButtonViewBill)
    TextView mViewBillView;
    @InjectView(R.id.tvOrderListButtonPayPre)
    TextView mPrePayView;
    @InjectView(R.id.tvOrderListButtonPayFee)
    TextView mFeePayView;

    /**
     * The order shown on screen, set by setData. Event handlers and confirmReceipt change it in
     * place and then redraw from it.
     */
    private OrderDetailBean mOrderDetail;
    /**
     * Exists between onCreate and onDestroy. The pay-button cases check it for null so that clicks
     * after destroy do nothing.
     */
    private PrePayManager mPayManager;

    public ButtonModule(OrderDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden until setData shows it, so no buttons appear before the order is loaded.
        mButtonRootView.setVisibility(View.GONE);
        // Registering here pairs with unregistering in onDestroy, which keeps the bus from holding
        // a destroyed module.
        EventBus.getDefault().register(this);
        mPayManager = new PrePayManager(mActivity, PrePayManager.FROM_ORDER_DETAIL);
        mPayManager.onCreate();
    }

    /**
     * MAIN delivery lets the handler change views directly. Cancel, invoice and comment events act
     * only when their order id matches the shown order. A pay-success event reloads the detail
     * whatever its id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOrder event) {
        if (event == null ||
                mActivity == null ||
                mOrderDetail == null) {
            // An event that arrives before setData has nothing to patch, so it is dropped.
            return;
        }
        String orderId = event.getOrderId();
        int type = event.getType();
        if (type == EventOrder.TYPE_CANCEL) {
            if (orderId != null && orderId.equals(mOrderDetail.getId())) {
                // The order shown here was cancelled elsewhere, so the screen closes instead of
                // redrawing.
                mActivity.finishActivity();
            }
        } else if (type == EventOrder.TYPE_INVOICE_ADD) {
            if (orderId != null && orderId.equals(mOrderDetail.getId())) {
                // Patching the cached flag and redrawing switches the invoice button label to the
                // view text without another request.
                mOrderDetail.setInvoiced(true);
                updateButtons(mOrderDetail);
            }
        } else if (type == EventOrder.TYPE_COMMENT) {
            if (orderId != null && orderId.equals(mOrderDetail.getId())) {
                mOrderDetail.setCommented(true);
                updateButtons(mOrderDetail);
            }
        } else if (type == EventOrder.TYPE_PAY_SUCCESS) {
            // After a payment the whole detail is reloaded from the activity rather than patched
            // locally.
            mActivity.resetOrderDetail();
        }
    }

    @Override
    public void onDestroy() {
        // Releasing the manager and nulling it makes later pay clicks fall through their null
        // checks.
        if (mPayManager != null) {
            mPayManager.onDestroy();
            mPayManager = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setData(OrderDetailBean data) {
        super.setData(data);
        // Shows the layout that onCreate hid. The order is cached before updateButtons reads it
        // through mOrderDetail.
        mButtonRootView.setVisibility(View.VISIBLE);
        mOrderDetail = data;
        updateButtons(data);
    }

    /**
     * Every call site passes mOrderDetail itself, so data and mOrderDetail are the same object
     * here. All buttons are first reset to a baseline, with only the contract button showing. The
     * branches then switch buttons back on. Without the reset, buttons from an earlier state would
     * stay visible when an event changes the order and this runs again.
     */
    private void updateButtons(OrderDetailBean data) {
        mContractView.setVisibility(View.VISIBLE);
        mCancelView.setVisibility(View.GONE);
        mTrackView.setVisibility(View.GONE);
        mInvoiceView.setVisibility(View.GONE);
        mConfirmView.setVisibility(View.GONE);
        mPayView.setVisibility(View.GONE);
        mDeleteView.setVisibility(View.GONE);
        mCommentView.setVisibility(View.GONE);
        mViewBillView.setVisibility(View.GONE);
        mPrePayView.setVisibility(View.GONE);
        mFeePayView.setVisibility(View.GONE);
        // An order with a non-empty parent id skips all other branches. It can only show tracking,
        // plus bill viewing once uploaded, while it waits for receipt.
        if (!StringUtils.isNullOrEmpty(mOrderDetail.getOrderPid())) {
            if (mOrderDetail.isWaitReceipt()) {
                mTrackView.setVisibility(View.VISIBLE);
                if (mOrderDetail.isUpload()) {
                    mViewBillView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // While waiting for acceptance, cancel always shows. With prepaid settlement the
            // prepay button shows only for an online prepay that is still unpaid. Otherwise the
            // fee button shows for an unpaid urgent amount, for example 50 unpaid shows it and 0
            // hides it.
            if (data.isWaitAccept()) {
                mCancelView.setVisibility(View.VISIBLE);
                if (OrderBean.PAY_TYPE_PRE == data.getSettlement()) {
                    if (data.isPrepayWithOffline()) {
                        mPrePayView.setVisibility(View.GONE);
                    } else {
                        if (!data.isPaidPre()) {
                            mPrePayView.setVisibility(View.VISIBLE);
                        } else {
                            mPrePayView.setVisibility(View.GONE);
                        }
                    }
                    mFeePayView.setVisibility(View.GONE);
                } else {
                    mPrePayView.setVisibility(View.GONE);
                    if (mOrderDetail.getUrgentAmount() > 0 && !mOrderDetail.isPaidUrgent()) {
                        mFeePayView.setVisibility(View.VISIBLE);
                    } else {
                        mFeePayView.setVisibility(View.GONE);
                    }
                }
            } else if (data.isWaitDeliver()) {
                mCancelView.setVisibility(View.VISIBLE);
                mPayView.setVisibility(View.VISIBLE);
            } else if (data.isWaitReceipt()) {
                if (data.isDisplayConfirmReceiptBtn()) {
                    mPayView.setVisibility(View.VISIBLE);
                    mConfirmView.setVisibility(View.VISIBLE);
                }
                if (!data.isFleetOrder()) {
                    if (data.isUpload()) {
                        mViewBillView.setVisibility(View.VISIBLE);
                    }
                    mTrackView.setVisibility(View.VISIBLE);
                }
            } else if (data.isCanceled()) {
                mDeleteView.setVisibility(View.VISIBLE);
            } else if (data.isCompleted()) {
                if (data.isCommented()) {
                    mDeleteView.setVisibility(View.VISIBLE);
                    mCommentView.setText(R.string.order_detail_view_comment);
                } else {
                    mCommentView.setText(R.string.order_detail_wait_comment);
                }
                if (data.isInvoiced()) {
                    mInvoiceView.setText(R.string.order_detail_view_invoice);
                } else {
                    mInvoiceView.setText(R.string.order_detail_add_invoice);
                }
                mInvoiceView.setVisibility(View.VISIBLE);
                mCommentView.setVisibility(View.VISIBLE);
                if (data.isUpload()) {
                    mViewBillView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    @OnClick({R.id.tvOrderListButtonContract,
            R.id.tvOrderListButtonCancel,
            R.id.tvOrderListButtonTrack,
            R.id.tvOrderListButtonInvoice,
            R.id.tvOrderListButtonConfirm,
            R.id.tvOrderListButtonPay,
            R.id.tvOrderListButtonDelete,
            R.id.tvOrderListButtonComment,
            R.id.tvOrderListButtonViewBill,
            R.id.tvOrderListButtonPayPre,
            R.id.tvOrderListButtonPayFee
    })
    public void onClick(View v) {
        // Taps before setData do nothing, because every branch needs the cached order.
        if (mOrderDetail != null) {
            switch (v.getId()) {
                case R.id.tvOrderListButtonContract: {
                    // The contract page is a fixed address opened in the in-app web view, with a
                    // title taken from string resources.
                    String title = App.getInstance().getString(
                            R.string.order_contract_detail_title);
                    String url = "http://app.example/public/order/contract";
                    WebViewActivity.launch(mActivity, title, url);
                    break;
                }
                case R.id.tvOrderListButtonCancel:
                    OrderCancelActivity.launch(mActivity, mOrderDetail.getId());
                    break;
                case R.id.tvOrderListButtonTrack:
                    TrackActivity.launch(mActivity, mOrderDetail.getId());
                    break;
                case R.id.tvOrderListButtonInvoice:
                    // The destination follows the same invoiced flag that set the button label, so
                    // the label and the screen opened always agree.
                    if (mOrderDetail.isInvoiced()) {
                        InvoiceDetailActivity.launch(mActivity, mOrderDetail.getId());
                    } else {
                        InvoiceAddActivity.launch(mActivity, mOrderDetail.getId());
                    }
                    break;
                case R.id.tvOrderListButtonConfirm:
                    confirmReceipt(mOrderDetail.getId());
                    break;
                case R.id.tvOrderListButtonPay:
                    // Shows a popup that lets the user pay through the platform or straight to the
                    // driver.
                    showPayToPopupWindow(mOrderDetail);
                    break;
                case R.id.tvOrderListButtonDelete:
                    showDeleteOrderDialog();
                    break;
                case R.id.tvOrderListButtonComment:
                    if (mOrderDetail.isCommented()) {
                        OrderCommentDetailActivity.launch(mActivity, mOrderDetail.getId());
                    } else {
                        OrderCommentAddActivity.launch(mActivity, mOrderDetail.getId());
                    }
                    break;
                case R.id.tvOrderListButtonViewBill:
                    BillSelectActivity.launch(mActivity, mOrderDetail.getId());
                    break;
                // The pay-from code is set on every click because the shared manager keeps the
                // last value: 9 when an urgent amount above zero exists, otherwise 8 (the prepayment
                // alone, as the order list row sends).
                case R.id.tvOrderListButtonPayPre: {
                    if (mPayManager != null) {
                        if (mOrderDetail.getUrgentAmount() > 0) {
                            mPayManager.setPayFrom(9);
                        } else {
                            mPayManager.setPayFrom(8);
                        }
                        // The payment popup is anchored to the whole detail root rather than to
                        // the button row.
                        mPayManager.showPayPopupWindow(mOrderDetail, mRootView);
                    }
                    break;
                }
                case R.id.tvOrderListButtonPayFee: {
                    if (mPayManager != null) {
                        // The fee button always sets pay-from 6 before opening the popup, for the
                        // same reason as the prepay case above.
                        mPayManager.setPayFrom(6);
                        mPayManager.showPayPopupWindow(mOrderDetail, mRootView);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Delete runs only after the user confirms. The left handler is empty, so declining sends no
     * request.
     */
    private void showDeleteOrderDialog() {
        ConfirmDialog dialog = new ConfirmDialog(mActivity);
        dialog.setMessage(App.getInstance().getString(R.string.order_list_delete_dialog_message));
        dialog.setLeftButtonText(App.getInstance().getString(R.string.order_list_delete_dialog_cancel));
        dialog.setRightButtonText(App.getInstance().getString(R.string.order_list_delete_dialog_confirm));
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {

            @Override
            public void onLeftButtonClick(ConfirmDialog dialog, View view) {

            }

            @Override
            public void onRightButtonClick(ConfirmDialog dialog, View view) {
                // The order is read again when the user confirms, not captured when the dialog
                // opened.
                if (mOrderDetail != null) {
                    deleteOrder(mOrderDetail.getId());
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds a bottom popup with three choices, and each choice dismisses the popup before doing
     * its own action.
     */
    private void showPayToPopupWindow(final OrderBean order) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.popup_pay_to, null);
        final BottomPopupWindow popup = new BottomPopupWindow(mActivity, view);
        View platformView = view.findViewById(R.id.tvPopupPayToPlatform);
        View driverView = view.findViewById(R.id.tvPopupPayToDriver);
        View cancelView = view.findViewById(R.id.tvPopupPayToCancel);
        platformView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // The platform choice hands the whole order to the payment screen, marked as
                // started from the order detail.
                OrderPayActivity.launch(mActivity, 0, order, OrderPayActivity.FROM_ORDER_DETAIL);
            }
        });
        driverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // The driver choice asks for confirmation before any request is sent.
                showPayToDriverDialog();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.show(mRootView);
    }

    private void showPayToDriverDialog() {
        ConfirmDialog dialog = new ConfirmDialog(mActivity);
        dialog.setMessage(App.getInstance().getString(R.string.pay_to_driver_dialog_message));
        dialog.setLeftButtonText(App.getInstance().getString(R.string.pay_to_driver_dialog_cancel));
        dialog.setRightButtonText(App.getInstance().getString(R.string.pay_to_driver_dialog_confirm));
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {

            @Override
            public void onLeftButtonClick(ConfirmDialog dialog, View view) {

            }

            @Override
            public void onRightButtonClick(ConfirmDialog dialog, View view) {
                payOrderToDriver();
            }
        });
        dialog.show();
    }

    /**
     * Paying the driver takes two requests. This one creates a trade record for the order. On
     * success, tellServerPaySuccess reports that trade number. A wait dialog covers the first
     * request, and each callback hides it unless the activity is already gone.
     */
    private void payOrderToDriver() {
        if (mOrderDetail != null) {
            mActivity.showWaitDialog(null);
            Call<ResponseData<OrderPayBean>> call = ServiceFactory.getPayService()
                    .createTradeRecord(4, "0", 1, 5,
                            mOrderDetail.getId());
            call.enqueue(new HttpCallback<ResponseData<OrderPayBean>>() {

                @Override
                public void onResponse(ResponseData<OrderPayBean> body) {
                    // Once the activity is destroyed, the callback skips all UI work, including
                    // hiding the dialog and showing toasts.
                    if (mActivity == null || mActivity.isActivityDestroyed()) {
                        return;
                    }
                    mActivity.hideWaitDialog();
                    // A missing body or missing data gives a generic failure toast, and a failed
                    // request shows the server's own message instead.
                    if (body == null || body.getData() == null) {
                        ToastUtils.toastShort(R.string.order_list_pay_to_driver_failure);
                    } else {
                        if (!body.isRequestSuccess()) {
                            ToastUtils.toastShort(body.getMessage());
                        } else {
                            // The second request opens its own wait dialog, so the one hidden just
                            // above is replaced rather than left open.
                            tellServerPaySuccess(body.getData().getNo());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (mActivity == null || mActivity.isActivityDestroyed()) {
                        return;
                    }
                    mActivity.hideWaitDialog();
                    ToastUtils.toastShort(R.string.order_list_pay_to_driver_failure);
                }
            });
        }
    }

    /**
     * Package-visible, and it may run after the activity is destroyed, so the wait dialog opens
     * only when the activity is still alive. The response is checked in order: a null body, then a
     * failed request with the server message, then missing data. Only after all three checks pass
     * are the event posted and the success toast shown.
     */
    void tellServerPaySuccess(String tradeNo) {
        if (mActivity != null && !mActivity.isActivityDestroyed()) {
            mActivity.showWaitDialog(null);
        }
        Call<ResponseData<OrderPayBean>> call = ServiceFactory.getPayService()
                .tellServerPaySuccess(tradeNo);
        call.enqueue(new HttpCallback<ResponseData<OrderPayBean>>() {

            @Override
            public void onResponse(ResponseData<OrderPayBean> body) {
                if (mActivity == null || mActivity.isActivityDestroyed()) {
                    return;
                }
                mActivity.hideWaitDialog();
                if (body == null) {
                    ToastUtils.toastShort(R.string.deposit_info_failure);
                } else if (!body.isRequestSuccess()) {
                    ToastUtils.toastShort(body.getMessage());
                } else if (body.getData() == null) {
                    ToastUtils.toastShort(R.string.deposit_info_failure);
                } else {
                    // This module also subscribes to EventOrder, so the event passes through
                    // onEventMainThread here as well as reaching other screens.
                    EventBus.getDefault().post(EventOrder.create(
                            6, mOrderDetail.getId()));
                    ToastUtils.toastShort(R.string.order_list_pay_to_driver_success);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mActivity == null || mActivity.isActivityDestroyed()) {
                    return;
                }
                mActivity.hideWaitDialog();
                ToastUtils.toastShort(R.string.deposit_info_failure);
            }
        });
    }

    /**
     * Sends the delete request for the given id behind a wait dialog. On success it posts an order
     * event with type 1 and closes the screen, and on any failure it shows one failure toast.
     */
    private void deleteOrder(final String orderId) {
        if (mActivity != null) {
            mActivity.showWaitDialog(null);
            Call<BaseResponse> call = ServiceFactory.getMainService().deleteOrder(orderId);
            call.enqueue(new HttpCallback<BaseResponse>() {

                @Override
                public void onResponse(BaseResponse baseResponse) {
                    // The callbacks here and in confirmReceipt test isFinishing, not
                    // isActivityDestroyed as the payment callbacks do.
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    mActivity.hideWaitDialog();
                    if (baseResponse == null || !baseResponse.isRequestSuccess()) {
                        ToastUtils.toastShort(R.string.order_list_delete_failure);
                    } else {
                        ToastUtils.toastShort(R.string.order_list_delete_success);
                        // 通知订单列表界面
                        EventBus.getDefault().post(EventOrder.create(
                                1, orderId));
                        // 关闭当前界面
                        mActivity.finishActivity();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    mActivity.hideWaitDialog();
                    ToastUtils.toastShort(R.string.order_list_delete_failure);
                }
            });
        }
    }

    /**
     * An empty or null id sends no request. On success the confirm flag is cleared and the buttons
     * are redrawn before an order event with type 5 is posted.
     */
    private void confirmReceipt(final String orderId) {
        if (!StringUtils.isNullOrEmpty(orderId)) {
            mActivity.showWaitDialog(null);
            Call<BaseResponse> call = ServiceFactory.getMainService().confirmReceipt(orderId);
            call.enqueue(new HttpCallback<BaseResponse>() {

                @Override
                public void onResponse(BaseResponse baseResponse) {
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    mActivity.hideWaitDialog();
                    if (baseResponse == null || !baseResponse.isRequestSuccess()) {
                        ToastUtils.toastShort(R.string.order_list_confirm_receipt_failure);
                    } else {
                        ToastUtils.toastShort(R.string.order_list_confirm_receipt_success);
                        if (mOrderDetail != null) {
                            // Clearing the flag hides both the pay and confirm buttons on redraw,
                            // which stops a second confirmation from this screen.
                            mOrderDetail.setDisplayConfirmReceiptBtn(false);
                            updateButtons(mOrderDetail);
                        }
                        // 通知订单列表界面
                        EventBus.getDefault().post(EventOrder.create(
                                5, orderId));
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    mActivity.hideWaitDialog();
                    ToastUtils.toastShort(R.string.order_list_confirm_receipt_failure);
                }
            });
        }
    }

}
