/*
 * Binds rows for orders waiting to be accepted, adding cancel, view, prepay and extra-fee buttons
 * to the shared servicing row. Which pay buttons are visible depends on the settlement type and
 * the payment flags. Both pay buttons open the PrePayManager popup with a pay-from code chosen
 * from the order. Tapping the row itself opens the wait map for the order.
 */
package com.lanlatra.droid.order.list.holder;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.widget.recyclerview.BaseRecyclerAdapter;
import com.truckmaster.customer.R;
import com.lanlatra.droid.order.cancel.OrderCancelActivity;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.order.waitmap.WaitMapActivity;
import com.lanlatra.droid.pay.PrePayManager;

/**
 * 待接单
 */
public class WaitAcceptHolder extends ServicingHolder {

    private View viewButton;
    private View cancelButton;
    private View payPreButton;
    private View payFeeButton;
    /**
     * One manager per holder, created in the constructor and shared by both pay buttons.
     */
    private PrePayManager mPayManager;

    public WaitAcceptHolder(View convertView, Fragment fragment, BaseRecyclerAdapter<OrderBean> adapter) {
        super(convertView, fragment, adapter);
        viewButton = convertView.findViewById(R.id.tvOrderListButtonView);
        cancelButton = convertView.findViewById(R.id.tvOrderListButtonCancel);
        payPreButton = convertView.findViewById(R.id.tvOrderListButtonPayPre);
        payFeeButton = convertView.findViewById(R.id.tvOrderListButtonPayFee);

        // The cast requires the host activity to be a BaseActivity. onCreate runs here, once per
        // holder, before any click can reach showPayPopupWindow.
        mPayManager = new PrePayManager((BaseActivity)mActivity, 2);
        mPayManager.onCreate();
    }

    @Override
    protected void bindItemView(int position, final OrderBean bean) {
        // Super runs first so the fleet row, paid grid and status are set before the buttons.
        super.bindItemView(position, bean);

        // For prepay orders, the prepay button shows only when the prepay is not offline and not
        // yet paid, and the fee button never shows. For pay-later orders, prepay is hidden and the
        // fee button shows only for a positive urgent amount that is unpaid; for example, an
        // unpaid amount of 20 shows it and an amount of 0 hides it.
        if (bean.getSettlement() == OrderBean.PAY_TYPE_PRE) {//先付
            // 线下支付不显示去支付按钮
            if (bean.isPrepayWithOffline()) {
                payPreButton.setVisibility(View.GONE);
            } else {
                if (!bean.isPaidPre()) {
                    payPreButton.setVisibility(View.VISIBLE);
                } else {
                    payPreButton.setVisibility(View.GONE);
                }
            }
            payFeeButton.setVisibility(View.GONE);
        } else {//后付
            payPreButton.setVisibility(View.GONE);
            if (bean.getUrgentAmount() > 0 && !bean.isPaidUrgent()) {//加价费用，没有支付
                payFeeButton.setVisibility(View.VISIBLE);
            } else {
                payFeeButton.setVisibility(View.GONE);
            }
        }

        // Listeners are set on every bind and capture this bean, replacing the ones left from the
        // row the view showed before.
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
        payPreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    // Anchors the payment popup on the decor's first child; if there is no child,
                    // nothing happens. The pay-from code depends on the urgent amount: 9 when it
                    // is above zero, otherwise 8.
                    ViewGroup decorView = (ViewGroup)mActivity.getWindow().getDecorView();
                    if (decorView.getChildCount() != 0) {
                        if (bean.getUrgentAmount() > 0) {
                            mPayManager.setPayFrom(9);
                        } else {
                            mPayManager.setPayFrom(8);
                        }
                        mPayManager.showPayPopupWindow(bean, decorView.getChildAt(0));
                    }
                }
            }
        });
        payFeeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    ViewGroup decorView = (ViewGroup)mActivity.getWindow().getDecorView();
                    if (decorView.getChildCount() != 0) {
                        // Extra-fee payments always use pay-from 6, whatever the amount.
                        mPayManager.setPayFrom(6);
                        mPayManager.showPayPopupWindow(bean, decorView.getChildAt(0));
                    }
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the wait map in its wait-accept mode for this order.
                WaitMapActivity.launch(mActivity, WaitMapActivity.TYPE_WAIT_ACCEPT, bean.getId());
            }
        });
    }
}
