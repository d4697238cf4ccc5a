/*
 * Supplies the rows of a GridLayout that lists an order's payment items. Each row is inflated
 * fresh from item_order_list_pay_info and filled from the PayItemBean at that position with a
 * numbered title, the amount in the currency format, and a status text with its colour.
 */
package com.lanlatra.droid.order.list;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.widget.GridLayout;
import com.truckmaster.customer.R;

import java.util.ArrayList;

public class OrderPayItemListAdapter implements GridLayout.Adapter {

    private String mRMBFormat;
    private String mTitleFormat;

    private Activity mActivity;
    private ArrayList<PayItemBean> mList;

    public OrderPayItemListAdapter(Activity activity, ArrayList<PayItemBean> list) {
        mActivity = activity;
        mList = list;
        // Both format strings are read once here and reused for every row.
        mRMBFormat = App.getInstance().getString(R.string.order_list_rmb);
        mTitleFormat = App.getInstance().getString(R.string.order_list_pay_title);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public View getView(GridLayout parent, int position) {
        View rootView = mActivity.getLayoutInflater().inflate(R.layout.item_order_list_pay_info, parent, false);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvOrderListPayInfoTitle);
        TextView tvMoney = (TextView) rootView.findViewById(R.id.tvOrderListPayInfoMoney);
        TextView tvStatus = (TextView) rootView.findViewById(R.id.tvOrderListPayInfoStatus);
        PayItemBean itemBean = mList.get(position);
        // Numbering starts at 1, so position 0 is formatted with 1.
        tvTitle.setText(String.format(mTitleFormat, (position + 1)));
        tvMoney.setText(String.format(mRMBFormat, itemBean.getPayAmount()));
        int payStatus = itemBean.getStatus();
        // Statuses 0, 1 and 2 each set a text and a colour; any other value clears the text and
        // keeps the layout's colour.
        if (payStatus == 0) {
            tvStatus.setText(R.string.order_pay_status_wait);
            tvStatus.setTextColor(App.getInstance().getResources().getColor(R.color.color_green_big));
        } else if (payStatus == 1) {
            tvStatus.setText(R.string.order_pay_status_paying);
            // This colour comes from the com.lanlatra.lib resources, not from the app's own R.
            tvStatus.setTextColor(App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_orange));
        } else if (payStatus == 2) {
            tvStatus.setText(R.string.order_pay_status_platform);
            tvStatus.setTextColor(App.getInstance().getResources().getColor(R.color.color_red_big));
        } else {
            tvStatus.setText("");
        }
        return rootView;
    }

}
