/*
 * Completes the order row for the sub-order list. It maps each order's state to a status string
 * and binds the view, track and bill buttons of the row. Each button opens the detail, tracking or
 * bill-selection screen for that row's order id, using the activity kept by BaseOrderListAdapter.
 */
package com.lanlatra.droid.order.suborder;

import android.view.View;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.BaseActivity;
import com.truckmaster.customer.R;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.order.track.TrackActivity;
import com.lanlatra.droid.pay.bill.BillSelectActivity;

public class SubOrderListAdapter extends BaseOrderListAdapter {

    private int mType;

    public SubOrderListAdapter(BaseActivity activity, int type) {
        super(activity);
        mType = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_sub_order_list;
    }

    @Override
    protected String getStatusString(OrderBean bean) {
        return bean.isWaitAccept() ? App.getInstance().getString(R.string.order_list_sub_accept_title)
                : (bean.isWaitDeliver() ? App.getInstance().getString(R.string.order_list_status_wait_deliver)
                : (bean.isWaitReceipt() ? App.getInstance().getString(R.string.order_list_status_wait_receipt)
                : (bean.isCompleted() ? App.getInstance().getString(R.string.order_list_sub_completed_title)
                : App.getInstance().getString(R.string.order_list_sub_cancel_title))));
    }

    @Override
    protected void inflateViews(View convertView, final OrderBean bean, int position) {
        View viewButton = findViewById(R.id.tvOrderListButtonView);
        View trackButton = findViewById(R.id.tvOrderListButtonTrack);
        View billButton = findViewById(R.id.tvOrderListButtonViewBill);

        //设置可见性
        if (bean.isWaitReceipt()) {
            trackButton.setVisibility(View.VISIBLE);
            billButton.setVisibility(View.VISIBLE);
        } else {
            trackButton.setVisibility(View.GONE);
            billButton.setVisibility(View.GONE);
        }

        // This check runs after the one above, so the bill button's final visibility depends only
        // on isUpload.
        if (bean.isUpload()) {
            billButton.setVisibility(View.VISIBLE);
        } else {
            billButton.setVisibility(View.GONE);
        }

        //设置点击事件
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

        billButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillSelectActivity.launch(mActivity, bean.getId());
            }
        });
    }
}
