/*
 * Fills the payment section of the order-detail screen from an OrderDetailBean. ButterKnife binds
 * the annotated views first. setData then works out the settlement mode with its prepay or
 * account-period row, the label for how the first paid item was paid, a grid adapter over all paid
 * items, and four amount lines. Each row's visibility is set on every branch, so calling setData
 * again with another order never leaves a row shown from the previous one.
 */
package com.lanlatra.droid.order.detail.module;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.utils.text.StringUtils;
import com.dorvivia.library.widget.GridLayout;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.order.list.OrderPayItemListAdapter;
import com.lanlatra.droid.order.list.PayItemBean;

import java.util.ArrayList;

public class PayInfoModule extends BaseModule {

    @InjectView(R.id.tvOrderDetailPayMode) TextView mModeTextView;
    @InjectView(R.id.tvOrderDetailPayTypeAccountPeriod) TextView mTypeAccountPeriodTextView;
    @InjectView(R.id.llOrderDetailPayMoneyPre) View mPreLayout;
    @InjectView(R.id.tvOrderDetailPayMoneyPre) TextView mPreTextView;
    @InjectView(R.id.llOrderDetailPayType) View mPayTypeLayout;
    @InjectView(R.id.tvOrderDetailPayType) TextView mTypeTextView;
    @InjectView(R.id.gvOrderDetailPay) GridLayout mGridLayout;
    @InjectView(R.id.tvOrderDetailPayMoney) TextView mMoneyTextView;
    @InjectView(R.id.tvOrderDetailPayFee) TextView mFeeTextView;
    @InjectView(R.id.tvOrderDetailPayDiscount) TextView mDiscountTextView;
    @InjectView(R.id.tvOrderDetailPayTotal) TextView mTotalTextView;

    public PayInfoModule(OrderDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setData(OrderDetailBean data) {
        super.setData(data);

        String rmb = App.getInstance().getString(R.string.order_detail_rmb);
        String priceFormat = App.getInstance().getString(R.string.order_detail_price_format);
        // Only PAY_TYPE_PRE and PAY_TYPE_POST are tested. Any other settlement value, including an
        // unknown one, falls through to the account-period branch.
        int settlement = data.getSettlement();
        if (OrderBean.PAY_TYPE_PRE == settlement) {
            mModeTextView.setText(R.string.appointment_pay_pre);
            mPreLayout.setVisibility(View.VISIBLE);
            mPreTextView.setText(String.format(rmb, data.getPrepayAmount()));
            mTypeAccountPeriodTextView.setVisibility(View.GONE);
        } else if (OrderBean.PAY_TYPE_POST == settlement) {
            mModeTextView.setText(R.string.appointment_pay_post);
            mPreLayout.setVisibility(View.GONE);
            mTypeAccountPeriodTextView.setVisibility(View.GONE);
        } else {
            mModeTextView.setText(R.string.appointment_account_period);
            mPreLayout.setVisibility(View.GONE);
            // An account-period order with a null or empty charge month shows the mode label
            // alone. Otherwise the month is put into the period format string.
            if (!StringUtils.isNullOrEmpty(data.getChargeMonth())) {
                mTypeAccountPeriodTextView.setVisibility(View.VISIBLE);
                String format = App.getInstance().getString(R.string.order_list_pay_account_period_month);
                mTypeAccountPeriodTextView.setText(String.format(format, data.getChargeMonth()));
            } else {
                mTypeAccountPeriodTextView.setVisibility(View.GONE);
            }
        }

        ArrayList<PayItemBean> beans = data.getPaidList();
        // Only the first paid item decides the label, even when the list holds several. Codes 1 to
        // 5 each map to one string resource. Any other code hides the row but leaves the earlier
        // label text in place.
        if (beans != null && beans.size() > 0) {
            mPayTypeLayout.setVisibility(View.VISIBLE);
            PayItemBean bean = beans.get(0);
            int payment = bean.getPayment();
            if (1 == payment) {
                mTypeTextView.setText(R.string.order_detail_wechat);
            } else if (2 == payment) {
                mTypeTextView.setText(R.string.order_detail_alipay);
            } else if (3 == payment) {
                mTypeTextView.setText(R.string.order_detail_unionpay);
            } else if (4 == payment) {
                mTypeTextView.setText(R.string.order_detail_offline);
            } else if (5 == payment) {
                mTypeTextView.setText(R.string.order_detail_balance);
            } else {
                mPayTypeLayout.setVisibility(View.GONE);
            }
        } else {
            mPayTypeLayout.setVisibility(View.GONE);
        }

        // This is the same non-empty test as above, so the pay-type row and the grid are shown or
        // hidden together. The exception is a first item with an unknown code: its row is hidden,
        // but the grid still lists every item.
        if (beans != null && beans.size() != 0) {
            mGridLayout.setVisibility(View.VISIBLE);
            OrderPayItemListAdapter adapter = new OrderPayItemListAdapter(mActivity, beans);
            mGridLayout.setAdapter(adapter);
        } else {
            mGridLayout.setVisibility(View.GONE);
        }

        // The per-ton unit price uses the price format. The urgent fee, the rebate and the order
        // total share the currency format read at the top of the method.
        mMoneyTextView.setText(String.format(priceFormat, data.getUnitAmountTon()));
        mFeeTextView.setText(String.format(rmb, data.getUrgentAmount()));
        mDiscountTextView.setText(String.format(rmb, data.getRebateAmount()));
        mTotalTextView.setText(String.format(rmb, data.getOrderAmount()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
