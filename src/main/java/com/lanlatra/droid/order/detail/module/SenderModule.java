/*
 * Fills the sender section of the order-detail screen. setData writes the sender's name, phone and
 * cargo medium straight into the bound text views, and formats the cargo weight through a string
 * resource.
 */
package com.lanlatra.droid.order.detail.module;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorvivia.library.app.App;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.order.detail.OrderDetailActivity;

public class SenderModule extends BaseModule {

    @InjectView(R.id.tvOrderDetailSenderName) TextView mNameTextView;
    @InjectView(R.id.tvOrderDetailSenderPhone) TextView mPhoneTextView;
    @InjectView(R.id.tvOrderDetailSenderType) TextView mTypeTextView;
    @InjectView(R.id.tvOrderDetailSenderCount) TextView mCountTextView;

    public SenderModule(OrderDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setData(OrderDetailBean data) {
        super.setData(data);
        mNameTextView.setText(data.getFromName());
        mPhoneTextView.setText(data.getFromTel());
        mTypeTextView.setText(data.getCargoMedium());
        String format = App.getInstance().getString(R.string.order_detail_sender_count_format);
        mCountTextView.setText(String.format(format, data.getCargoWeight()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
