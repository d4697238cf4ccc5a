/*
 * Binds the list rows shared by orders waiting for acceptance, delivery or receipt, and runs the
 * flow that pays an order to the driver. Subclasses call bindItemView through super first, which
 * sets the fleet name row and the paid-item grid, while the final updateStatusView picks the
 * status text from the order state. The pay-to flow goes from showPayToPopupWindow to a confirm
 * dialog and then to createTradeRecord. Only after that request succeeds does tellServerPaySuccess
 * run with the returned trade record number. A successful report posts an EventOrder pay-success
 * event on the default EventBus instead of changing the row directly.
 */
package com.lanlatra.droid.order.list.holder;

import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.dialog.ConfirmDialog;
import com.dorvivia.library.popup.BottomPopupWindow;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.widget.GridLayout;
import com.dorvivia.library.widget.recyclerview.BaseRecyclerAdapter;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventOrder;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.OrderPayBean;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.order.list.OrderPayItemListAdapter;
import com.lanlatra.droid.order.list.PayItemBean;
import com.lanlatra.droid.pay.order.OrderPayActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * <p> 1. wait_accept：待接单 {@link WaitAcceptHolder}
 * <br> 2. wait_deliver：待发货 {@link WaitDeliverHolder}
 * <br> 3. wait_receipt：待收货 {@link WaitReceiptHolder}
 */
public abstract class ServicingHolder extends BaseOrderHolder {

    /**
     * Grid of paid items, hidden when the order has no paid list.
     */
    protected GridLayout gridLayout;

    /**
     * Row holding the fleet name, shown only for fleet orders.
     */
    protected View fleetLayout;
    protected TextView fleetNameView;

    /**
     * Looks up the shared views once per holder. Every subclass layout must contain gvOrderList,
     * llOrderListItemName and tvOrderListName, or these fields are null and bindItemView throws.
     */
    public ServicingHolder(View convertView, Fragment fragment, BaseRecyclerAdapter<OrderBean> adapter) {
        super(convertView, fragment, adapter);
        gridLayout = (GridLayout)convertView.findViewById(R.id.gvOrderList);

        fleetLayout = convertView.findViewById(R.id.llOrderListItemName);
        fleetNameView = (TextView)convertView.findViewById(R.id.tvOrderListName);
    }

    /**
     * Marked CallSuper because subclasses add their own buttons on top of this. Without the super
     * call, the fleet row and paid grid keep the visibility left by whatever order the recycled
     * view showed last.
     */
    @Override
    @CallSuper
    protected void bindItemView(int position, OrderBean bean) {
        // Both branches set visibility explicitly because holders are reused across rows. For a
        // non-fleet order the old fleet name text stays in the view but is hidden.
        if (bean.isFleetOrder()) {
            fleetLayout.setVisibility(View.VISIBLE);
            fleetNameView.setText(bean.getFleetName());
        } else {
            fleetLayout.setVisibility(View.GONE);
        }

        ArrayList<PayItemBean> list = bean.getPaidList();
        // A null list and an empty list are treated alike. A new adapter is built on each bind so
        // the grid shows only this row's items.
        if (list == null || list.size() == 0) {
            gridLayout.setVisibility(View.GONE);
        } else {
            gridLayout.setVisibility(View.VISIBLE);
            gridLayout.setAdapter(new OrderPayItemListAdapter(mActivity, list));
        }
    }

    /**
     * Final, so every servicing row uses the same mapping. Any state that is neither wait-accept
     * nor wait-deliver falls to the last branch and is shown as waiting for receipt. Fleet orders
     * show the servicing text in both the deliver and receipt states; for example, a fleet order
     * waiting for delivery reads as servicing, not as waiting for delivery.
     */
    @Override
    protected final void updateStatusView(OrderBean bean) {
        if (bean.isWaitAccept()) {//待接单
            statusView.setText(R.string.order_list_status_wait_accept);
        } else if (bean.isWaitDeliver()) {//待发货
            if (bean.isFleetOrder()) {//代跑，同：已开始
                statusView.setText(R.string.order_list_status_servicing);
            } else {//非代跑
                statusView.setText(R.string.order_list_status_wait_deliver);
            }
        } else {//待收货
            if (bean.isFleetOrder()) {//代跑显示服务中
                statusView.setText(R.string.order_list_status_servicing);
            } else {
                statusView.setText(R.string.order_list_status_wait_receipt);
            }
        }
    }

    /**
     * 显示"转给车主"的自定义Popup
     */
    protected void showPayToPopupWindow(final OrderBean order) {
        // Does nothing when the holder has no activity. Of the three choices, the platform option
        // opens OrderPayActivity marked as coming from the order list, the driver option moves on
        // to a confirm dialog, and cancel only closes the popup.
        if (mActivity != null) {
            // Inflated with a null parent because the view belongs to the popup, not to the list.
            View view = mActivity.getLayoutInflater().inflate(R.layout.popup_pay_to, null);
            final BottomPopupWindow popup = new BottomPopupWindow(mActivity, view);
            View platformView = view.findViewById(R.id.tvPopupPayToPlatform);
            View driverView = view.findViewById(R.id.tvPopupPayToDriver);
            View cancelView = view.findViewById(R.id.tvPopupPayToCancel);

            // 转至平台按钮
            platformView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    OrderPayActivity.launch(mActivity, 0, order, OrderPayActivity.FROM_ORDER_LIST);
                }
            });

            // 转给车主按钮
            driverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    showPayToDriverDialog(order);
                }
            });

            // 取消按钮
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });

            // Anchors the popup on the first child of the window's decor view. If the decor has no
            // children, the popup is built but never shown.
            ViewGroup decor = (ViewGroup)mActivity.getWindow().getDecorView();
            if (decor != null && decor.getChildCount() != 0) {
                popup.show(decor.getChildAt(0));
            }
        }
    }

    /**
     * 转给车主--显示弹窗，提供机会给用户后悔！
     */
    private void showPayToDriverDialog(final OrderBean order) {
        // Only the right button starts payOrderToDriver. The left handler is empty, so declining
        // sends no request.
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
                payOrderToDriver(order);
            }
        });
        dialog.show();
    }

    /**
     * 真正转给车主
     * <p> 1. 创建交易记录
     * <br> 2. 告知服务器转至车主支付已完成，触发后续业务
     */
    private void payOrderToDriver(final OrderBean order) {
        // First step: asks the pay service to create a trade record for this order id, using fixed
        // arguments along with the id.
        Call<ResponseData<OrderPayBean>> call = ServiceFactory.getPayService().createTradeRecord(4, "0", 1, 5, order.getId());
        call.enqueue(new HttpCallback<ResponseData<OrderPayBean>>() {
            @Override
            public void onResponse(ResponseData<OrderPayBean> body) {
                // Responses are dropped once the activity is gone or finishing, so no toast
                // appears on a closing screen. A response with no body or no data shows the
                // generic failure text. A response with data but a failed flag shows the server's
                // own message. Only data with a success flag passes the record number on to
                // tellServerPaySuccess.
                if (mActivity != null && !mActivity.isFinishing()) {
                    if (body != null && body.getData() != null) {
                        if (body.isRequestSuccess()) {
                            tellServerPaySuccess(order, body.getData().getNo());
                        } else {
                            ToastUtils.toastShort(body.getMessage());
                        }
                    } else {
                        ToastUtils.toastShort(R.string.order_list_pay_to_driver_failure);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    ToastUtils.toastShort(R.string.order_list_pay_to_driver_failure);
                }
            }
        });
    }

    /**
     * 告知服务器转至车主支付已完成，触发后续业务
     */
    void tellServerPaySuccess(final OrderBean order, String tradeRecordNo) {
        // Second step: reports the trade record number as paid. The method is package-private, so
        // other classes in this package can call it directly.
        Call<ResponseData<OrderPayBean>> call = ServiceFactory.getPayService().tellServerPaySuccess(tradeRecordNo);
        call.enqueue(new HttpCallback<ResponseData<OrderPayBean>>() {
            @Override
            public void onResponse(ResponseData<OrderPayBean> body) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    // Success needs a body, a success flag and non-null data; only then does it
                    // show the success toast and post a TYPE_PAY_SUCCESS EventOrder carrying the
                    // order id. A missing body or missing data shows the deposit-info failure
                    // text, and a failed flag shows the server message.
                    if (body != null) {
                        if (body.isRequestSuccess()) {
                            if (body.getData() != null) {
                                ToastUtils.toastShort(R.string.order_list_pay_to_driver_success);
                                EventBus.getDefault().post(EventOrder.create(EventOrder.TYPE_PAY_SUCCESS, order.getId()));
                            } else {
                                ToastUtils.toastShort(R.string.deposit_info_failure);
                            }
                        } else {
                            ToastUtils.toastShort(body.getMessage());
                        }
                    } else {
                        ToastUtils.toastShort(R.string.deposit_info_failure);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mActivity != null) {
                    ToastUtils.toastShort(R.string.deposit_info_failure);
                }
            }
        });
    }
}
