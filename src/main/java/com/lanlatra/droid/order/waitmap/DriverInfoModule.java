/*
 * Shows a card for whoever took an order: either a fleet summary with a link to its sub-orders, or
 * one driver's avatar, name, plate, call button and profile link. onCreate binds the views and
 * hides the card. setData then decides from the order whether the card shows and whether
 * setFleetInfo or setDriverInfo fills it. Both fill methods share the service-count and rating
 * display and read mOrderDetail, so setData sets that field before calling either. Each fill call
 * installs fresh click listeners on the views it shows.
 */
package com.lanlatra.droid.order.waitmap;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.utils.app.PixelUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.DriverBean;
import com.lanlatra.droid.bean.DriverCountBean;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.bean.VehicleBean;
import com.lanlatra.droid.order.driver.DriverInfoActivity;
import com.lanlatra.droid.order.suborder.SubOrderListActivity;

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
    /**
     * The order last passed to setData; the fleet detail listener reads it at click time, so it
     * always acts on the latest order.
     */
    private OrderDetailBean mOrderDetail;

    public DriverInfoModule(BaseActivity activity){
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hidden until setData receives an order that warrants showing it.
        mDriverInfoRootView.setVisibility(View.GONE);
    }

    /**
     * Returns the call button, which is only made visible by setDriverInfo.
     */
    public View getCallIamgeView() {
        return mCallImageView;
    }


    @Override
    public void setData(OrderDetailBean data) {
        super.setData(data);

        mOrderDetail = data;

        // When isSeckilled is false the card is hidden; a non-fleet order without a driver is also
        // hidden; every other order shows the card and fills it below.
        if (!data.isSeckilled()) {
            mDriverInfoRootView.setVisibility(View.GONE);
        } else if (!data.isFleetOrder() && data.getDriverInfo() == null) {
            mDriverInfoRootView.setVisibility(View.GONE);
        } else {
            mDriverInfoRootView.setVisibility(View.VISIBLE);

            // With no parent order id, a fleet order gets fleet info. Otherwise the driver is
            // shown, and the card is hidden again if no driver exists. For example, a fleet order
            // with a parent id and no driver passes the checks above, reaches the inner else and
            // ends up hidden.
            if (mOrderDetail.getOrderPid() == null) {
                if (mOrderDetail.isFleetOrder()) {
                    setFleetInfo();
                } else {
                    if (data.getDriverInfo() != null) {
                        setDriverInfo(data.getDriverInfo());
                    } else {
                        mDriverInfoRootView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (data.getDriverInfo() != null) {
                    setDriverInfo(data.getDriverInfo());
                } else {
                    mDriverInfoRootView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setFleetInfo() {
        // Fleet layout: avatar, call button and plate are hidden, and the detail link is shown
        // instead.
        mPhotoImageView.setVisibility(View.GONE);
        mDetailTextView.setVisibility(View.VISIBLE);
        mCallImageView.setVisibility(View.GONE);
        mCarNoTextView.setVisibility(View.GONE);

        mNameTextView.setText(mOrderDetail.getFleetName());

        // Missing count info falls back to the format filled with 0 services and a zero rating.
        DriverCountBean bean = mOrderDetail.getDriverCountInfo();
        String format = App.getInstance().getString(R.string.driver_info_times);
        if (bean != null) {
            mTimesTextView.setText(String.format(format, bean.getServiceTotalCount()));
            mRatingBar.setRating(bean.getCommentAvgScore());
        } else {
            mTimesTextView.setText(String.format(format, 0));
            mRatingBar.setRating(0);
        }

        mDetailTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Maps the order state to a sub-order list type, checked in this order; a state
                // that is none of deliver, receipt or completed opens the canceled list.
                int type;
                if (mOrderDetail.isWaitDeliver()) {
                    type = SubOrderListActivity.TYPE_DELIVER;
                } else if (mOrderDetail.isWaitReceipt()) {
                    type = SubOrderListActivity.TYPE_RECEIPT;
                } else if (mOrderDetail.isCompleted()) {
                    type = SubOrderListActivity.TYPE_COMPLETED;
                } else {
                    type = SubOrderListActivity.TYPE_CANCELED;
                }

                SubOrderListActivity.launch(mActivity, mOrderDetail.getId(), type);
            }
        });
    }

    private void setDriverInfo(final DriverBean driverInfo) {
        // The driver layout is the inverse of the fleet layout: avatar, call button and plate are
        // shown, and the detail link is hidden.
        mDetailTextView.setVisibility(View.GONE);
        mCallImageView.setVisibility(View.VISIBLE);
        mCarNoTextView.setVisibility(View.VISIBLE);
        mPhotoImageView.setVisibility(View.VISIBLE);

        // Rounded-avatar options built from the default_avatar drawable and 30dp converted to
        // pixels.
        DisplayImageOptions
                options
                = CoreImageLoader.getInstance().getRoundedOptions(R.drawable.default_avatar,
                PixelUtil.dip2px(30.0F));
        CoreImageLoader.getInstance().display(mPhotoImageView, driverInfo.getAvatarUrl(), options);

        mNameTextView.setText(driverInfo.getRealName());

        DriverCountBean bean = mOrderDetail.getDriverCountInfo();
        String format = App.getInstance().getString(R.string.driver_info_times);
        if (bean != null) {
            mTimesTextView.setText(String.format(format, bean.getServiceTotalCount()));
            mRatingBar.setRating(bean.getCommentAvgScore());
        } else {
            mTimesTextView.setText(String.format(format, 0));
            mRatingBar.setRating(0);
        }

        // Without vehicle info the plate view keeps whatever text it showed before, while the
        // profile link passes an empty plate.
        final VehicleBean vehicle = mOrderDetail.getVehicleInfo();
        if (vehicle != null) {
            mCarNoTextView.setText(vehicle.getPlateNumber());
        }

        mCallImageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Dials the mobile number of the driver captured when this listener was set, not a
                // later one.
                DeviceUtils.callPhone(mActivity, driverInfo.getMobile());
            }
        });


        // Tapping anywhere on the card opens the driver's profile, passing the driver's id and
        // plate number.
        mDriverInfoRootView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String platNumber = "";
                if (vehicle != null) {
                    platNumber = vehicle.getPlateNumber();
                }

                DriverInfoActivity.launch(mActivity, driverInfo.getId(), platNumber);
            }
        });
    }


    public void onDestroy() {
        super.onDestroy();


    }
}
