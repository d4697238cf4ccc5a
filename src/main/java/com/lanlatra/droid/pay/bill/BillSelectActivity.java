/*
 * Lets the user pick the pickup bill or the discharge bill of one order, then opens BillActivity
 * with that order id and type 1 or 2. The order id arrives as the intent extra written by launch,
 * and without it the screen closes at once.
 */
package com.lanlatra.droid.pay.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;

/**
 * 选择要查看的单据：提货单（类型1）或卸货单（类型2），进入 BillActivity。需要订单编号。
 */
public class BillSelectActivity extends BaseActivity {

    private static final String KEY_ORDER_ID = "keyOrderId";
    /**
     * Bill type codes passed on unchanged to BillActivity.launch.
     */
    private static final int TYPE_PICKUP = 1;
    private static final int TYPE_DISCHARGE = 2;

    private String mOrderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderId = getIntent().getStringExtra(KEY_ORDER_ID);
        // A null or empty id closes the screen, since both bill choices need it.
        if (StringUtils.isNullOrEmpty(mOrderId)) {
            finishActivity();
        }
    }

    @Override
    @OnClick({R.id.ivBillSelectBack, R.id.rlBillSelectPickup, R.id.rlBillSelectDischarge})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBillSelectBack:
                finishActivity();
                break;
            case R.id.rlBillSelectPickup:
                BillActivity.launch(this, mOrderId, TYPE_PICKUP);
                break;
            case R.id.rlBillSelectDischarge:
                BillActivity.launch(this, mOrderId, TYPE_DISCHARGE);
                break;
            default:
                break;
        }
    }

    /**
     * Callers must pass the order id, because a null or empty one makes onCreate finish the new
     * screen straight away.
     */
    public static void launch(Activity activity, String orderId) {
        Intent intent = new Intent(activity, BillSelectActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        activity.startActivity(intent);
    }
}
