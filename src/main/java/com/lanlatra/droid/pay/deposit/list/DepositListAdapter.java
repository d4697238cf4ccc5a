/*
 * Fills each row of the deposit list from a DepositListItemBean: the order number, order amount,
 * amount already paid and deposit, plus a turn-out button. All three amounts go through one format
 * string loaded in the constructor. The button's text, color, background and click action depend
 * on canTurnoutDeposit and the deposit's user status: it may open TurnOutActivity, show a toast,
 * do nothing, or be hidden. Rows are recycled, so every branch sets visibility and text explicitly
 * instead of relying on the view's previous state.
 */
package com.lanlatra.droid.pay.deposit.list;

import android.view.View;
import android.widget.TextView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.DepositInfoBean;
import com.lanlatra.droid.bean.DepositListItemBean;
import com.lanlatra.droid.pay.turnout.TurnOutActivity;

public class DepositListAdapter extends BaseAbstractAdapter<DepositListItemBean> {
    private BaseActivity mActivity;
    /**
     * Read once from the deposit_number string resource and reused for every amount in every row,
     * for example the order amount and paid total.
     */
    private String mFormat = null;

    public DepositListAdapter(BaseActivity activity) {
        mActivity = activity;
        mFormat = App.getInstance().getString(R.string.deposit_number);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_deposit_list;
    }

    @Override
    protected void inflate(View convertView, final DepositListItemBean bean, int position) {
        View llOrderId;
        TextView tvOrderId;
        TextView tvOrderMoney;
        TextView tvAlreadyMoney;
        TextView tvDeposit;
        TextView tvTurnOut;
        llOrderId = findViewById(R.id.llDepositListItemOrderId);
        tvOrderId = (TextView) findViewById(R.id.tvDepositListItemOrderId);
        tvOrderMoney = (TextView) findViewById(R.id.tvDepositListItemOrderMoney);
        tvAlreadyMoney = (TextView) findViewById(R.id.tvDepositListItemAlreadyMoney);
        tvDeposit = (TextView) findViewById(R.id.tvDepositListItemDeposit);
        tvTurnOut = (TextView) findViewById(R.id.tvDepositListItemTurnOut);
        // A null or empty order number hides the whole order-number row; otherwise the row is made
        // visible again, since a recycled view may have been hidden.
        if (StringUtils.isNullOrEmpty(bean.getOrderNo())) {
            llOrderId.setVisibility(View.GONE);
        } else {
            llOrderId.setVisibility(View.VISIBLE);
            tvOrderId.setText(bean.getOrderNo());
        }
        tvOrderMoney.setText(String.format(mFormat, bean.getOrderAmount()));
        tvAlreadyMoney.setText(String.format(mFormat, bean.getPayidTotalAmount()));
        final DepositInfoBean deposit = bean.getDepositInfo();
        // Without deposit info the deposit text is cleared and the button hidden, so a recycled
        // row cannot keep the previous item's amount or button.
        if (deposit != null) {
            tvDeposit.setText(String.format(mFormat, deposit.getUserDepositAmount()));
            boolean canTurnout = bean.canTurnoutDeposit();
            final int turnoutStatus = deposit.getUserStatus();
            // When turn-out is allowed: status TURNOUT_NOT gives an orange button that launches
            // TurnOutActivity with the item id, trade record id and deposit amount; TURNOUTING
            // gives a gray in-progress label; any other status hides the button.
            if (canTurnout) {
                if (turnoutStatus == DepositInfoBean.TURNOUT_NOT) {
                    tvTurnOut.setVisibility(View.VISIBLE);
                    tvTurnOut.setText(R.string.deposit_list_turn_out);
                    int color = App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_orange);
                    tvTurnOut.setTextColor(color);
                    tvTurnOut.setBackgroundResource(R.drawable.round_rect_orange_stroke);
                    tvTurnOut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TurnOutActivity.launch(mActivity, bean.getId(), bean.getTradeRecordId(), deposit.getUserDepositAmount());
                        }
                    });
                } else if (turnoutStatus == DepositInfoBean.TURNOUTING) {
                    tvTurnOut.setVisibility(View.VISIBLE);
                    tvTurnOut.setText(R.string.deposit_turning);
                    int color = App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_text_content);
                    tvTurnOut.setTextColor(color);
                    tvTurnOut.setBackgroundResource(R.drawable.round_rect_gray_stroke);
                    // The listener is cleared because a recycled view may still hold the previous
                    // row's launcher, which would open a turn-out for the wrong item.
                    tvTurnOut.setOnClickListener(null);
                } else {
                    tvTurnOut.setVisibility(View.GONE);
                }
            } else {
                // When turn-out is not allowed the button still shows the turn-out text, but gray,
                // and a tap only shows a toast instead of launching anything.
                tvTurnOut.setVisibility(View.VISIBLE);
                tvTurnOut.setText(R.string.deposit_list_turn_out);
                int color = App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_text_content);
                tvTurnOut.setTextColor(color);
                tvTurnOut.setBackgroundResource(R.drawable.round_rect_gray_stroke);
                tvTurnOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.toastShort(R.string.deposit_order_not_terminate);
                    }
                });
            }
        } else {
            tvDeposit.setText("");
            tvTurnOut.setVisibility(View.GONE);
        }
    }
}
