/*
 * Binds rows for orders waiting for receipt, with view, track, bill, confirm-receipt and pay
 * buttons. bindItemView decides which buttons show from the fleet flag, the confirm-receipt flag
 * and the bill-upload flag. It then calls setButtonListener, which attaches the click handlers.
 * The confirm button passes the row position and order to confirmReceipt, and the pay button uses
 * the shared pay-to popup.
 */
package com.lanlatra.droid.order.list.holder;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvivia.library.widget.recyclerview.BaseRecyclerAdapter;
import com.truckmaster.customer.R;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.order.suborder.SubOrderListActivity;
import com.lanlatra.droid.order.track.TrackActivity;
import com.lanlatra.droid.pay.bill.BillSelectActivity;

/**
 * 待收货
 */
public class WaitReceiptHolder extends ServicingHolder {

    private View viewButton;
    private View trackButton;
    private View viewBillButton;
    private View confirmButton;
    private View payButton;

    public WaitReceiptHolder(View convertView, Fragment fragment, BaseRecyclerAdapter<OrderBean> adapter) {
        super(convertView, fragment, adapter);
        viewButton = convertView.findViewById(R.id.tvOrderListButtonView);
        trackButton = convertView.findViewById(R.id.tvOrderListButtonTrack);
        viewBillButton = convertView.findViewById(R.id.tvOrderListButtonViewBill);
        confirmButton = convertView.findViewById(R.id.tvOrderListButtonConfirm);
        payButton = convertView.findViewById(R.id.tvOrderListButtonPay);
    }

    @Override
    protected void bindItemView(final int position, final OrderBean bean) {
        super.bindItemView(position, bean);

        // Fleet orders never show the track or bill buttons. Their confirm and pay buttons appear
        // together, and only when the order says to show the confirm-receipt button.
        if (bean.isFleetOrder()) {//代跑
            trackButton.setVisibility(View.GONE);
            viewBillButton.setVisibility(View.GONE);

            if (bean.isDisplayConfirmReceiptBtn()) {
                confirmButton.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
            } else {
                confirmButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
            }

        } else {//非代跑
            // For non-fleet orders, track, confirm and pay share one flag, so all three show or
            // hide together. The bill button depends only on isUpload; for example, an order with
            // the confirm flag off but a bill uploaded shows the bill button and hides the other
            // three.
            if (bean.isDisplayConfirmReceiptBtn()) {
                trackButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
            } else {
                trackButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
            }

            if (bean.isUpload()) {//上传了账单
                viewBillButton.setVisibility(View.VISIBLE);
            } else {
                viewBillButton.setVisibility(View.GONE);
            }
        }


        // Listeners are attached after visibility is set, so hidden buttons also get handlers for
        // this bean. The handlers are replaced on every bind.
        setButtonListener(position, bean);
    }

    /**
     * Every handler captures the position and bean of this bind; only the confirm handler uses the
     * position.
     */
    private void setButtonListener(final int position, final OrderBean bean) {
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.launch(mActivity, bean.getId());
            }
        });
        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackActivity.launch(mActivity, bean.getId());
            }
        });
        viewBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillSelectActivity.launch(mActivity, bean.getId());
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmReceipt(position, bean);
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pay-to flow as the wait-deliver row.
                showPayToPopupWindow(bean);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fleet orders open their sub-orders in receipt mode. Other orders open tracking,
                // like the track button does, so a non-fleet row can still be tracked when the
                // track button is hidden.
                if (bean.isFleetOrder()) {// 查看子订单
                    SubOrderListActivity.launch(mActivity, bean.getId(), SubOrderListActivity.TYPE_RECEIPT);
                } else {
                    TrackActivity.launch(mActivity, bean.getId());
                }
            }
        });
    }
}
