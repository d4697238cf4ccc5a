/*
 * Fills the delivery part of the order detail screen from an OrderDetailBean: the cancellation
 * rows, departure time, vehicle type, start and end addresses, and planned and actual arrival
 * times. onCreate hides the three cancellation rows. setData stores the bean and shows those rows
 * only for a canceled order, adding the person row only when a driver canceled. onClick later
 * reads the stored bean to open the route plan view with both endpoints.
 */
package com.lanlatra.droid.order.detail.module;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.CancelReasonBean;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.routeplan.RoutePlanActivity;

/**
 * 货单模块
 */
public class DeliverModule extends BaseModule implements View.OnClickListener {

    @InjectView(R.id.llOrderDetailDeliverCancelTime)
    View mCancelTimeLayout;
    @InjectView(R.id.tvOrderDetailDeliverCancelTime)
    TextView mCancelTimeTextView;

    @InjectView(R.id.llOrderDetailDeliverCancelPerson)
    View mCancelPersonLayout;
    @InjectView(R.id.tvOrderDetailDeliverCancelPerson)
    TextView mCancelPersonTextView;

    @InjectView(R.id.llOrderDetailDeliverCancelReason)
    View mCancelReasonLayout;
    @InjectView(R.id.tvOrderDetailDeliverCancelReason)
    TextView mCancelReasonTextView;

    @InjectView(R.id.tvOrderDetailDeliverFromTime)
    TextView mFromTimeTextView;
    @InjectView(R.id.tvOrderDetailDeliverCarType)
    TextView mCarTypeTextView;

    @InjectView(R.id.tvOrderDetailStartAddress)
    TextView mStartAddressTextView;
    @InjectView(R.id.tvOrderDetailEndAddress)
    TextView mEndAddressTextView;

    @InjectView(R.id.tvOrderDetailDeliverTimePlan)
    TextView mPlanTimeTextView;
    @InjectView(R.id.tvOrderDetailDeliverTimeReal)
    TextView mRealTimeTextView;

    /**
     * Set by setData and read by onClick; it stays null until the first setData, so a route-plan
     * tap before then does nothing.
     */
    private OrderDetailBean mOrderDetail;

    public DeliverModule(OrderDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cancellation rows start hidden and appear only once setData sees a canceled order.
        mCancelTimeLayout.setVisibility(View.GONE);
        mCancelPersonLayout.setVisibility(View.GONE);
        mCancelReasonLayout.setVisibility(View.GONE);
    }

    @Override
    public void setData(OrderDetailBean data) {
        super.setData(data);
        mOrderDetail = data;

        if (mOrderDetail.isCanceled()) {

            // Time and reason rows are shown even when getCancelReasons returns null; their text
            // is then left as it was.
            mCancelTimeLayout.setVisibility(View.VISIBLE);
            mCancelReasonLayout.setVisibility(View.VISIBLE);

            final CancelReasonBean reason = data.getCancelReasons();
            if (reason != null) {
                mCancelReasonTextView.setText(reason.getCancelReasonsLabel());
                mCancelTimeTextView.setText(reason.getCancelDate());
                // The person row is shown only for a driver cancellation; an empty driver name
                // leaves the row visible with its previous text.
                if (reason.isCancelByDriver()) {
                    mCancelPersonLayout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isNullOrEmpty(reason.getCancelDriverName())) {
                        mCancelPersonTextView.setText(reason.getCancelDriverName());
                    }

                } else {
                    mCancelPersonLayout.setVisibility(View.GONE);
                }
            }

        } else {

            // Hiding all three rows here keeps a later non-canceled bean from showing rows left
            // visible by an earlier canceled one.
            mCancelTimeLayout.setVisibility(View.GONE);
            mCancelPersonLayout.setVisibility(View.GONE);
            mCancelReasonLayout.setVisibility(View.GONE);
        }

        // These six fields are written for every order, canceled or not.
        mFromTimeTextView.setText(data.getFromDate());
        mCarTypeTextView.setText(data.getVehicleTypeDesc());
        mStartAddressTextView.setText(data.getStartAddress());
        mEndAddressTextView.setText(data.getEndAddress());
        mPlanTimeTextView.setText(data.getExpectToDate());
        mRealTimeTextView.setText(data.getToDate());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @OnClick(R.id.tvOrderDetailRoutePlan)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOrderDetailRoutePlan:
                if (mOrderDetail != null && mActivity != null) {
                    // Launches only with both addresses non-empty and all four coordinates
                    // strictly positive. For example, start 31.2/121.4 and end 30.5/114.3 pass,
                    // but an end longitude of 0 or any negative value skips the launch silently.
                    if (!StringUtils.isNullOrEmpty(mOrderDetail.getStartAddress())
                            && !StringUtils.isNullOrEmpty(mOrderDetail.getEndAddress())
                            && mOrderDetail.getStartLat() > 0
                            && mOrderDetail.getStartLon() > 0
                            && mOrderDetail.getEndLat() > 0
                            && mOrderDetail.getEndLon() > 0) {
                        // TYPE_VIEW opens the route plan screen for viewing the given endpoints.
                        RoutePlanActivity.launch(mActivity, RoutePlanActivity.TYPE_VIEW,
                                mOrderDetail.getStartAddress(), mOrderDetail.getStartLat(), mOrderDetail.getStartLon(),
                                mOrderDetail.getEndAddress(), mOrderDetail.getEndLat(), mOrderDetail.getEndLon());
                    }
                }
                break;
            default:
                break;
        }
    }
}
