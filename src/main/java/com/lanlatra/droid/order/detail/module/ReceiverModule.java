/*
 * Shows the receiver's name, phone, notes and reference price for an order, and opens a
 * route-planning screen when the price-detail view is tapped. Besides filling the text views,
 * setData stores the bean in mOrderDetail. onClick later reads the addresses and coordinates from
 * that stored bean, so a tap before setData does nothing.
 */
package com.lanlatra.droid.order.detail.module;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.routeplan.RoutePlanActivity;

public class ReceiverModule extends BaseModule implements View.OnClickListener {

    @InjectView(R.id.tvOrderDetailReceiverName) TextView mNameTextView;
    @InjectView(R.id.tvOrderDetailReceiverPhone) TextView mPhoneTextView;
    @InjectView(R.id.tvOrderDetailReceiverComment) TextView mCommentTextView;
    @InjectView(R.id.tvOrderDetailReceiverPrice) TextView mPriceTextView;

    /**
     * Null until setData runs. It is kept so the click handler can reach the route endpoints.
     */
    private OrderDetailBean mOrderDetail;

    public ReceiverModule(OrderDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setData(OrderDetailBean data) {
        super.setData(data);
        mOrderDetail = data;
        mNameTextView.setText(data.getToName());
        mPhoneTextView.setText(data.getToTel());
        mCommentTextView.setText(data.getNotes());

        // The reference price is placed into a string-resource format, so the resource controls
        // how it looks.
        String format = App.getInstance().getString(R.string.order_detail_receiver_price_format);
        mPriceTextView.setText(String.format(format, data.getReferencePrice()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tvOrderDetailReceiverPriceDetail)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOrderDetailReceiverPriceDetail:
                // Both the stored order and the host activity must exist before anything is
                // launched.
                if (mOrderDetail != null && mActivity != null) {
                    String startAddress = mOrderDetail.getStartAddress();
                    String endAddress = mOrderDetail.getEndAddress();
                    double startLat = mOrderDetail.getStartLat();
                    double startLon = mOrderDetail.getStartLon();
                    double endLat = mOrderDetail.getEndLat();
                    double endLon = mOrderDetail.getEndLon();
                    // Launches only when both addresses are non-empty and no coordinate is zero or
                    // negative. For example, an end latitude of 0.0 fails this test, and the tap
                    // does nothing.
                    if (!StringUtils.isNullOrEmpty(startAddress) && !StringUtils.isNullOrEmpty(endAddress)
                            && !(startLat <= 0.0) && !(startLon <= 0.0) && !(endLat <= 0.0) && !(endLon <= 0.0)) {
                        RoutePlanActivity.launch(mActivity, RoutePlanActivity.TYPE_PRICE,
                                startAddress, startLat, startLon,
                                endAddress, endLat, endLon);
                    }
                }
                break;
        }
    }

}
