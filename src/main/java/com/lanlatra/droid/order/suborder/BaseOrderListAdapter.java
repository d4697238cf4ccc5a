/*
 * Renders one order row: it fills the start and end addresses, the date, the payment type and the
 * status shared by every order list, then hands the same row to a subclass for its extra views.
 * Subclasses provide the status text through getStatusString and any further binding through
 * inflateViews. Both are called from the final inflate, after the common fields are set.
 */
package com.lanlatra.droid.order.suborder;

import android.view.View;
import android.widget.TextView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.truckmaster.customer.R;
import com.lanlatra.droid.order.list.OrderBean;

public abstract class BaseOrderListAdapter extends BaseAbstractAdapter<OrderBean> {

    /**
     * Kept for subclasses so their click handlers can start other screens from this activity.
     */
    protected BaseActivity mActivity;
    /**
     * Read once from app resources in the constructor, so rows don't look up the string on every
     * bind.
     */
    private String mAccountPeriodMonthFormat;

    public BaseOrderListAdapter(BaseActivity activity) {
        mActivity = activity;
        mAccountPeriodMonthFormat = App.getInstance().getString(R.string.order_list_pay_account_period_month);
    }

    @Override
    protected final void inflate(View convertView, final OrderBean bean, int position) {
        TextView startAddressView = (TextView) findViewById(R.id.tvOrderListStartAddress);
        TextView endAddressView = (TextView) findViewById(R.id.tvOrderListEndAddress);
        TextView timeView = (TextView) findViewById(R.id.tvOrderListTime);
        TextView payTypeView = (TextView) findViewById(R.id.tvOrderListPayType);
        TextView accountPeriodView = (TextView) findViewById(R.id.tvOrderListPayTypeAccountPeriod);
        TextView statusView = (TextView) findViewById(R.id.tvOrderListStatus);
        startAddressView.setText(bean.getStartAddress());
        endAddressView.setText(bean.getEndAddress());
        timeView.setText(bean.getFromDate());
        int settlement = bean.getSettlement();
        // Prepaid and postpaid hide the account-period label. Any other settlement value,
        // including ones not named here, is treated as account period and shows the label.
        if (settlement == OrderBean.PAY_TYPE_PRE) {
            payTypeView.setText(R.string.order_list_pay_pre);
            accountPeriodView.setVisibility(View.GONE);
        } else if (settlement == OrderBean.PAY_TYPE_POST) {
            payTypeView.setText(R.string.order_list_pay_post);
            accountPeriodView.setVisibility(View.GONE);
        } else {
            payTypeView.setText(R.string.order_list_pay_account_period);
            accountPeriodView.setVisibility(View.VISIBLE);
            // The month count from getChargeMonth is put into the resource format string. The
            // label is also made visible again, because a recycled row may have hidden it.
            accountPeriodView.setText(String.format(mAccountPeriodMonthFormat, bean.getChargeMonth()));
        }

        statusView.setText(getStatusString(bean));

        inflateViews(convertView, bean, position);
    }

    protected abstract String getStatusString(OrderBean bean);

    protected abstract void inflateViews(View convertView, OrderBean bean, int position);
}
