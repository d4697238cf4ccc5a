/*
 * Shows who serves an order in the driver panel, either a fleet or a single driver. onCreate hides
 * the panel. setData decides from the bean whether to keep it hidden or fill it through
 * setFleetInfo or setDriverInfo. Both methods write the same shared views, so each sets the
 * visibility of the views the other uses and replaces or clears the listeners. Both read the
 * service count and rating from the order's count info rather than from the driver bean.
 */
package com.lanlatra.droid.order.detail.module;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.utils.app.PixelUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.DriverBean;
import com.lanlatra.droid.bean.DriverCountBean;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.bean.VehicleBean;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.driver.DriverInfoActivity;
import com.lanlatra.droid.order.suborder.SubOrderListActivity;

/**
 * 司机信息模块
 */
public class DriverInfoModule extends BaseModule {

    @InjectView(R.id.llDriverInfoRoot)
    View mDriverInfoRootView;

    @InjectView(R.id.ivDriverInfoPhoto)
    ImageView mPhotoImageView;
    @InjectView(R.id.tvDriverInfoName)
    TextView mNameTextView;
    @InjectView(R.id.rbDriverInfoRating)
    RatingBar mRatingBar;
    @InjectView(R.id.tvDriverInfoServiceTimes)
    TextView mTimesTextView;
    @InjectView(R.id.tvDriverInfoDetail)
    TextView mDetailTextView;
    @InjectView(R.id.ivDriverInfoCall)
    ImageView mCallImageView;

    @InjectView(R.id.tvDriverInfoLayoutCarNo)
    TextView mCarNoTextView;

    private OrderDetailBean mOrderDetail;

    public DriverInfoModule(OrderDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDriverInfoRootView.setVisibility(View.GONE);
    }

    @Override
    public void setData(OrderDetailBean data) {
        super.setData(data);
        mOrderDetail = data;

        // Not grabbed: hidden. Grabbed, not a fleet order and no driver: hidden. Top-level fleet
        // order: fleet mode. Otherwise driver mode if a driver exists, else hidden. For example, a
        // fleet sub-order with a null driver passes the check below but ends hidden in the
        // sub-order branch.
        if (!data.isSeckilled()) { //未抢单，不显示
            mDriverInfoRootView.setVisibility(View.GONE);
        } else {
            if (!data.isFleetOrder() && data.getDriverInfo() == null) {  //非车队且司机信息为空不显示
                mDriverInfoRootView.setVisibility(View.GONE);
            } else { //显示
                mDriverInfoRootView.setVisibility(View.VISIBLE);
                // A null parent id marks a top-level order; sub-orders always use driver mode,
                // even within a fleet.
                if (mOrderDetail.getOrderPid() == null) { //父订单
                    if (mOrderDetail.isFleetOrder()) {//车队
                        setFleetInfo();
                    } else { //司机
                        if (data.getDriverInfo() != null) {
                            setDriverInfo(data.getDriverInfo());
                        } else {
                            mDriverInfoRootView.setVisibility(View.GONE);
                        }
                    }
                } else { //子订单
                    if (data.getDriverInfo() != null) {
                        setDriverInfo(data.getDriverInfo());
                    } else {
                        mDriverInfoRootView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void setFleetInfo() {
        // Fleet mode has no avatar, call button or plate, only the detail link to the sub-orders.
        mPhotoImageView.setVisibility(View.GONE);
        mDetailTextView.setVisibility(View.VISIBLE);
        mCallImageView.setVisibility(View.GONE);
        mCarNoTextView.setVisibility(View.GONE);
        // The panel itself opens a driver only in setDriverInfo.
        mDriverInfoRootView.setOnClickListener(null);

        //车队名称
        mNameTextView.setText(mOrderDetail.getFleetName());
        // When count info is missing, both the service count and the rating show zero rather than
        // stale values.
        final DriverCountBean bean = mOrderDetail.getDriverCountInfo();
        // driver_info_times is a format string that takes the service count as its single
        // argument.
        final String str = App.getInstance().getString(R.string.driver_info_times);
        if (bean != null) {
            mTimesTextView.setText(String.format(str, bean.getServiceTotalCount()));
            mRatingBar.setRating(bean.getCommentAvgScore());
        }else{
            mTimesTextView.setText(String.format(str, 0));
            mRatingBar.setRating(0);
        }

        // The sub-order list opens filtered by the order's state. Any order that is not waiting to
        // deliver, waiting for receipt or completed falls through to the canceled list.
        mDetailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type;
                if (mOrderDetail.isWaitDeliver()) { //待发货
                    type = SubOrderListActivity.TYPE_DELIVER;
                } else if (mOrderDetail.isWaitReceipt()) { //待收货
                    type = SubOrderListActivity.TYPE_RECEIPT;
                } else if (mOrderDetail.isCompleted()) { //已完成
                    type = SubOrderListActivity.TYPE_COMPLETED;
                } else {
                    type = SubOrderListActivity.TYPE_CANCELED;
                }
                SubOrderListActivity.launch(mActivity, mOrderDetail.getId(), type);
            }
        });
    }

    /**
     * driverInfo is final so the call and profile listeners below capture this driver.
     */
    private void setDriverInfo(final DriverBean driverInfo) {
        mDetailTextView.setVisibility(View.GONE);
        mCallImageView.setVisibility(View.VISIBLE);
        mCarNoTextView.setVisibility(View.VISIBLE);

        mPhotoImageView.setVisibility(View.VISIBLE);
        // Rounded display options use default_avatar as the fallback image and a 30dp corner value
        // converted to pixels for the current screen.
        DisplayImageOptions options = CoreImageLoader.getInstance().getRoundedOptions(
                R.drawable.default_avatar, PixelUtil.dip2px(30));
        CoreImageLoader.getInstance().display(mPhotoImageView, driverInfo.getAvatarUrl(), options);

        mNameTextView.setText(driverInfo.getRealName());
        final DriverCountBean bean = mOrderDetail.getDriverCountInfo();
        final String str = App.getInstance().getString(R.string.driver_info_times);
        if (bean != null) {
            mTimesTextView.setText(String.format(str, bean.getServiceTotalCount()));
            mRatingBar.setRating(bean.getCommentAvgScore());
        } else {
            mTimesTextView.setText(String.format(str, 0));
            mRatingBar.setRating(0);
        }

        //车牌号去VehicleInfo里面拿
        final VehicleBean vehicle = mOrderDetail.getVehicleInfo();
        // With no vehicle info, the plate text is not written and keeps whatever it showed before.
        if(vehicle != null){
            mCarNoTextView.setText(vehicle.getPlateNumber());
        }

        mCallImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.callPhone(mActivity, driverInfo.getMobile());
            }
        });

        // The panel click is set only in driver mode; setFleetInfo clears it. The detail link's
        // listener from fleet mode stays attached but its view is hidden.
        mDriverInfoRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty plate number is passed when the order has no vehicle info.
                String vehicleNumber = "";
                if (vehicle != null) {
                    vehicleNumber = vehicle.getPlateNumber();
                }
                DriverInfoActivity.launch(mActivity, driverInfo.getId(), vehicleNumber);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
