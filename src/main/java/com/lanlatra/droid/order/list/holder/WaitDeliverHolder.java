/*
 * Binds rows for orders waiting for delivery, adding cancel, view and pay buttons to the shared
 * servicing row. The pay button hands over to the shared pay-to popup. Tapping the row opens
 * either the sub-order list or the wait map, depending on whether the order is a fleet order.
 */
package com.lanlatra.droid.order.list.holder;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvivia.library.widget.recyclerview.BaseRecyclerAdapter;
import com.truckmaster.customer.R;
import com.lanlatra.droid.order.cancel.OrderCancelActivity;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.order.suborder.SubOrderListActivity;
import com.lanlatra.droid.order.waitmap.WaitMapActivity;

/**
 * 待发货
 */
public class WaitDeliverHolder extends ServicingHolder {

    private View viewButton;
    private View cancelButton;
    private View confirmButton;
    private View payButton;

    public WaitDeliverHolder(View convertView, Fragment fragment, BaseRecyclerAdapter<OrderBean> adapter) {
        super(convertView, fragment, adapter);
        viewButton = convertView.findViewById(R.id.tvOrderListButtonView);
        cancelButton = convertView.findViewById(R.id.tvOrderListButtonCancel);
        confirmButton = convertView.findViewById(R.id.tvOrderListButtonConfirm);
        payButton = convertView.findViewById(R.id.tvOrderListButtonPay);
    }

    @Override
    protected void bindItemView(final int position, final OrderBean bean) {
        // Button visibility is left to the layout and the shared bind. Only click handlers are set
        // here, and each is replaced on every bind so it captures the current bean.
        super.bindItemView(position, bean);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderCancelActivity.launch(mActivity, bean.getId());
            }
        });
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.launch(mActivity, bean.getId());
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through showPayToPopupWindow, so a driver payment ends with an EventOrder
                // pay-success post rather than a direct row update.
                showPayToPopupWindow(bean);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fleet orders open their sub-orders in deliver mode; all others open the wait map
                // in its wait-deliver mode.
                if (bean.isFleetOrder()) {
                    SubOrderListActivity.launch(mActivity, bean.getId(), SubOrderListActivity.TYPE_DELIVER);
                } else {
                    WaitMapActivity.launch(mActivity, WaitMapActivity.TYPE_WAIT_DELIVER, bean.getId());
                }
            }
        });
    }
}
