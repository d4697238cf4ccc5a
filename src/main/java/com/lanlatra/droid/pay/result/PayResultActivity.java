/*
 * Shows the paid order's id after a successful payment, and uses the type extra to decide where
 * the view-order button leads. Type 1 opens OrderDetailActivity for the order and closes this
 * screen. Any other type just closes it, which returns to whatever activity started the payment.
 * Both values come from the extras that launch writes.
 */
package com.lanlatra.droid.pay.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.BaseActivity;
import com.truckmaster.customer.R;
import com.lanlatra.droid.order.detail.OrderDetailActivity;

/**
 * 支付成功的结果页。类型1：从订单列表来的支付，“查看订单”打开订单详情；
 * 类型2：从订单详情来的支付，“查看订单”回到下面的订单详情。
 */
public class PayResultActivity extends BaseActivity {

    private static final String KEY_ORDER_ID = "keyOrderId";
    private static final String KEY_TYPE = "keyType";
    private static final int TYPE_FROM_LIST = 1;

    @InjectView(R.id.tvPayResultOrderId)
    TextView mOrderIdTextView;

    private String mOrderId;
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderId = getIntent().getStringExtra(KEY_ORDER_ID);
        // A missing type counts as coming from the order list, so the button will open the order
        // detail.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_FROM_LIST);
        String format = App.getInstance().getString(R.string.pay_result_order_id);
        // The format string takes the id as its argument. A null id is shown as an empty string,
        // not as the text null.
        mOrderIdTextView.setText(String.format(format, mOrderId == null ? "" : mOrderId));
    }

    @Override
    @OnClick({R.id.ivPayResultBack, R.id.tvPayResultButton})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPayResultBack:
                finishActivity();
                break;
            case R.id.tvPayResultButton:
                // Without an order id there is nothing to open, so the screen only closes.
                if (mType == TYPE_FROM_LIST && mOrderId != null) {
                    OrderDetailActivity.launch(this, mOrderId);
                }
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * @param type 1 从订单列表支付，2 从订单详情支付
     */
    public static void launch(Activity activity, String orderId, int type) {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }
}
