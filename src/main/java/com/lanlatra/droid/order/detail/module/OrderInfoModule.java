/*
 * Shows the order number and creation time on the order detail screen. setData writes both from
 * the bean each time it is called; onCreate and onDestroy only delegate to the base module, and no
 * state is kept.
 */
package com.lanlatra.droid.order.detail.module;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.order.detail.OrderDetailActivity;

/**
 * 订单信息模块
 */
public class OrderInfoModule extends BaseModule {

    @InjectView(R.id.tvOrderDetailOrderId)
    TextView mOrderIdTextView;
    @InjectView(R.id.tvOrderDetailOrderTime)
    TextView mOrderTimeTextView;

    public OrderInfoModule(OrderDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setData(OrderDetailBean data) {
        super.setData(data);

        // data is dereferenced directly here, so setData must receive a non-null bean.
        mOrderIdTextView.setText(data.getOrderNo());
        mOrderTimeTextView.setText(data.getCreateDate());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
