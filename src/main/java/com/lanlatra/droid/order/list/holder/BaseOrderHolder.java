/*
 * Binds the fields every order row shares (addresses, date, settlement type, status) and provides
 * delete and confirm-receipt actions for subclasses. The final onBindViewHolder fills the shared
 * fields, then calls updateStatusView and bindItemView, which each row type implements for its own
 * status text and buttons. Both network actions show the host's wait dialog when the host is a
 * BaseActivity and hide it in the callback. They do no UI work once the activity is finishing. On
 * success they change the owning adapter: delete removes the bean, and confirm-receipt clears a
 * flag and redraws the list.
 */
package com.lanlatra.droid.order.list.holder;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.dialog.ConfirmDialog;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.widget.recyclerview.BaseRecyclerAdapter;
import com.dorvivia.library.widget.recyclerview.BaseViewHolder;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.order.list.OrderBean;

import retrofit2.Call;

public abstract class BaseOrderHolder extends BaseViewHolder<OrderBean> {

    protected TextView startAddressView;
    protected TextView endAddressView;
    protected TextView timeView;
    protected TextView payTypeView;
    protected TextView accountPeriodView;
    protected TextView statusView;

    /**
     * Format for the account-period label, loaded once per holder in the constructor so binding
     * does not look up the resource again.
     */
    private String mAccountPeriodMonthFormat;

    public BaseOrderHolder(View itemView, Fragment fragment, BaseRecyclerAdapter<OrderBean> adapter) {
        super(itemView, fragment, adapter);

        startAddressView = (TextView) itemView.findViewById(R.id.tvOrderListStartAddress);
        endAddressView = (TextView) itemView.findViewById(R.id.tvOrderListEndAddress);
        timeView = (TextView) itemView.findViewById(R.id.tvOrderListTime);
        payTypeView = (TextView) itemView.findViewById(R.id.tvOrderListPayType);
        accountPeriodView = (TextView) itemView.findViewById(R.id.tvOrderListPayTypeAccountPeriod);
        statusView = (TextView) itemView.findViewById(R.id.tvOrderListStatus);

        mAccountPeriodMonthFormat = App.getInstance().getString(R.string.order_list_pay_account_period_month);
    }

    @Override
    public final void onBindViewHolder(int position, final OrderBean bean) {
        startAddressView.setText(bean.getStartAddress());
        endAddressView.setText(bean.getEndAddress());
        timeView.setText(bean.getFromDate());

        // 1-预付 2-后付  其他-账期
        int settlement = bean.getSettlement();
        if (settlement == OrderBean.PAY_TYPE_PRE) {                                  // 预付
            payTypeView.setText(R.string.order_list_pay_pre);
            // Every branch sets the label's visibility because recycled rows keep the previous
            // order's state.
            accountPeriodView.setVisibility(View.GONE);
        } else if (settlement == OrderBean.PAY_TYPE_POST) {                           // 后付
            payTypeView.setText(R.string.order_list_pay_post);
            accountPeriodView.setVisibility(View.GONE);
        } else {                                                // 账期
            payTypeView.setText(R.string.order_list_pay_account_period);
            accountPeriodView.setVisibility(View.VISIBLE);
            // The bean's charge month fills the single placeholder of the format loaded in the
            // constructor.
            accountPeriodView.setText(String.format(
                    mAccountPeriodMonthFormat, bean.getChargeMonth()));
        }

        // The subclass hooks run after the shared fields are set, so they can override any of
        // them.
        updateStatusView(bean);

        bindItemView(position, bean);
    }

    /**
     * 绑定 Item View 数据
     * <p/>
     * 例如：绑定按钮点击事件
     */
    protected abstract void bindItemView(final int position, final OrderBean bean);

    /**
     * 设置 状态栏
     */
    protected abstract void updateStatusView(OrderBean bean);

    /**
     * Asks before deleting. Only the right (confirm) button sends a request, and only when the
     * order is non-null.
     */
    protected void showDeleteOrderDialog(final int position, final OrderBean order) {
        ConfirmDialog dialog = new ConfirmDialog(mActivity);
        dialog.setMessage(App.getInstance().getString(R.string.order_list_delete_dialog_message));
        dialog.setLeftButtonText(App.getInstance().getString(R.string.order_list_delete_dialog_cancel));
        dialog.setRightButtonText(App.getInstance().getString(R.string.order_list_delete_dialog_confirm));
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            // The cancel button sends no request.
            @Override
            public void onLeftButtonClick(ConfirmDialog dialog, View v) {

            }

            @Override
            public void onRightButtonClick(ConfirmDialog dialog, View v) {
                if (order != null) {
                    deleteOrder(position, order);
                }
            }
        });

        dialog.show();
    }

    private void deleteOrder(final int position, final OrderBean bean) {
        if (bean == null) {
            return;
        }

        // The wait dialog is shown only when the host is a BaseActivity. The callbacks hide it
        // under the same check.
        if (mActivity != null && mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showWaitDialog(null);
        }

        // The server identifies the order only by the bean's id.
        Call<BaseResponse> call = ServiceFactory.getMainService().deleteOrder(bean.getId());
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse body) {
                // If the activity is finishing, the callback does nothing, so no toast is shown on
                // a closing screen.
                if (mActivity != null && !mActivity.isFinishing()) {
                    if (mActivity != null && mActivity instanceof BaseActivity) {
                        ((BaseActivity) mActivity).hideWaitDialog();
                    }

                    // A null body or an unsuccessful result gives the same failure toast as a
                    // network error.
                    if (body != null && body.isRequestSuccess()) {
                        ToastUtils.toastShort(R.string.order_list_delete_success);
                        if (mAdapter != null) {
                            // The bean itself is passed to the adapter, not the position captured
                            // when the dialog opened.
                            mAdapter.removeItem(bean);
                        }
                    } else {
                        ToastUtils.toastShort(R.string.order_list_delete_failure);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    if (mActivity != null && mActivity instanceof BaseActivity) {
                        ((BaseActivity) mActivity).hideWaitDialog();
                    }

                    ToastUtils.toastShort(R.string.order_list_delete_failure);
                }
            }
        });
    }


    /**
     * Marks an order as received on the server. It uses the same wait-dialog and
     * finishing-activity guards as deleteOrder.
     */
    protected void confirmReceipt(final int position, final OrderBean bean) {
        if (bean == null) {
            return;
        }

        if (mActivity != null && mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showWaitDialog(null);
        }

        Call<BaseResponse> call = ServiceFactory.getMainService().confirmReceipt(bean.getId());
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse body) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    if (mActivity != null && mActivity instanceof BaseActivity) {
                        ((BaseActivity) mActivity).hideWaitDialog();
                    }

                    if (body != null && body.isRequestSuccess()) {
                        ToastUtils.toastShort(R.string.order_list_confirm_receipt_success);
                        // The flag is changed on the in-memory bean and the whole list is redrawn,
                        // so the row rebinds from the updated bean without a reload.
                        bean.setDisplayConfirmReceiptBtn(false);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.toastShort(R.string.order_list_confirm_receipt_failure);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    if (mActivity != null && mActivity instanceof BaseActivity) {
                        ((BaseActivity) mActivity).hideWaitDialog();
                    }

                    ToastUtils.toastShort(R.string.order_list_confirm_receipt_failure);
                }
            }
        });
    }

}
