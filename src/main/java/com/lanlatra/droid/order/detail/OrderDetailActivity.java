/*
 * Shows the full detail of one order, built from a fixed set of section modules that each render
 * part of the same order. onCreateExecute takes the order id from the intent, creates the modules
 * and asks the presenter to load the order. onOrderDetailRequestSuccess stores the result, sets
 * the title from the order's state and passes the order to every module. The more icon opens a
 * popup whose single action saves the order's start and end addresses through the presenter, which
 * needs an order to be loaded first.
 */
package com.lanlatra.droid.order.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.popup.DropdownPopupWindow;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.order.detail.module.BaseModule;
import com.lanlatra.droid.order.detail.module.ButtonModule;
import com.lanlatra.droid.order.detail.module.DeliverModule;
import com.lanlatra.droid.order.detail.module.DriverInfoModule;
import com.lanlatra.droid.order.detail.module.OrderInfoModule;
import com.lanlatra.droid.order.detail.module.PayInfoModule;
import com.lanlatra.droid.order.detail.module.ReceiverModule;
import com.lanlatra.droid.order.detail.module.SenderModule;
import com.lanlatra.droid.order.detail.module.StateModule;

import java.util.ArrayList;

public class OrderDetailActivity extends BaseMVPActivity<OrderDetailPresenter> implements IOrderDetailUI {

    private static final String KEY_ORDER_ID = "keyOrderId";
    //View
    @InjectView(R.id.tvOrderDetailTitle)
    TextView mTitleView;
    @InjectView(R.id.ivOrderDetailMore)
    View mMoreView;
    //Data
    private String mOrderId;
    /**
     * Last order delivered by the presenter; it stays null until the first successful load, which
     * keeps the more popup from opening.
     */
    private OrderDetailBean mOrderDetail;
    /**
     * Modules are kept in creation order; setData and onDestroy visit them in this same order.
     */
    private ArrayList<BaseModule> mModuleList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Returning before initModules leaves mModuleList null, which onDestroy and
        // onOrderDetailRequestSuccess both check for.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishActivity();
            return;
        }
        mOrderId = getIntent().getExtras().getString(KEY_ORDER_ID);
        if (StringUtils.isNullOrEmpty(mOrderId)) {
            finishActivity();
            return;
        }
        //init module
        initModules(savedInstanceState);
        //send request
        getPresenter().requestOrderDetail();
    }

    /**
     * Every module is created and given onCreate before the request is sent, so each one is ready
     * when the order arrives.
     */
    private void initModules(Bundle savedInstanceState) {
        mModuleList = new ArrayList<>();
        //司机信息
        DriverInfoModule dif = new DriverInfoModule(this);
        dif.onCreate(savedInstanceState);
        mModuleList.add(dif);
        //运单信息
        OrderInfoModule oim = new OrderInfoModule(this);
        oim.onCreate(savedInstanceState);
        mModuleList.add(oim);
        //运输状态
        StateModule sm = new StateModule(this);
        sm.onCreate(savedInstanceState);
        mModuleList.add(sm);
        //交货信息
        DeliverModule dm = new DeliverModule(this);
        dm.onCreate(savedInstanceState);
        mModuleList.add(dm);
        //寄件人信息
        SenderModule sm2 = new SenderModule(this);
        sm2.onCreate(savedInstanceState);
        mModuleList.add(sm2);
        //收件人信息
        ReceiverModule rm = new ReceiverModule(this);
        rm.onCreate(savedInstanceState);
        mModuleList.add(rm);
        //支付信息
        PayInfoModule pim = new PayInfoModule(this);
        pim.onCreate(savedInstanceState);
        mModuleList.add(pim);
        //底部按钮
        ButtonModule bm = new ButtonModule(this);
        bm.onCreate(savedInstanceState);
        mModuleList.add(bm);
    }

    @Override
    protected void onDestroy() {
        // Each module is destroyed before the list is cleared and before the activity's own
        // teardown runs.
        if (mModuleList != null) {
            for (BaseModule bm : mModuleList) {
                bm.onDestroy();
            }
            mModuleList.clear();
        }
        super.onDestroy();
    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @OnClick({
            R.id.ivOrderDetailBack, R.id.ivOrderDetailMore
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivOrderDetailBack:
                finishActivity();
                break;
            case R.id.ivOrderDetailMore:
                showAddAddressPopupWindow();
                break;
            default:
                break;
        }
    }

    private void showAddAddressPopupWindow() {
        // Nothing opens before an order has loaded, because the popup's action needs that order's
        // addresses.
        if (mOrderDetail == null) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.popup_order_detail_add_address, null);
        final DropdownPopupWindow popup = new DropdownPopupWindow(this, view, false);
        View addView = view.findViewById(R.id.tvPopupOrderDetailAddAddress);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                // Checked again because the listener runs later; the values are read at tap time,
                // so the most recently loaded order is the one saved.
                if (mOrderDetail != null) {
                    getPresenter().requestAddAddress(mOrderDetail.getStartAddress(),
                            mOrderDetail.getStartLat(), mOrderDetail.getStartLon(),
                            mOrderDetail.getEndAddress(),
                            mOrderDetail.getEndLat(), mOrderDetail.getEndLon());
                }
            }
        });
        // The popup hangs below the more icon it was opened from.
        popup.showAsDropDown(mMoreView);
    }

    public static void launch(Context activity, String orderId) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, orderId);
        intent.putExtras(bundle);
        // Android throws when an activity is started from a non-Activity context, such as an
        // application context, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public void onOrderDetailRequestSuccess(OrderDetailBean data) {
        // Stored before the guard, so a null data value would leave mOrderDetail null and keep the
        // more popup closed.
        this.mOrderDetail = data;
        if (isActivityDestroyed() || data == null) {
            return;
        }
        //reset title
        resetTitle(data);
        //data modules
        if (mModuleList != null) {
            for (BaseModule bm : mModuleList) {
                bm.setData(data);
            }
        }
    }

    private void resetTitle(OrderDetailBean data) {
        // Branches are tried in order and the first match wins, so a completed order takes its
        // title from whether it has been commented before any waiting state is looked at. Fleet
        // orders share one in-progress title in both the deliver and receipt stages. If no state
        // matches, the title keeps its previous text.
        if (data.isCompleted()) {
            if (data.isCommented()) {
                mTitleView.setText(R.string.order_detail_title_commented);
            } else {
                mTitleView.setText(R.string.order_detail_title_wait_comment);
            }
        } else if (data.isWaitAccept()) {
            mTitleView.setText(R.string.order_detail_title_wait_accept);
        } else if (data.isWaitDeliver()) {
            if (data.isFleetOrder()) {
                mTitleView.setText(R.string.order_detail_title_fleet_in_progress);
            } else {
                mTitleView.setText(R.string.order_detail_title_wait_deliver);
            }
        } else if (data.isWaitReceipt()) {
            if (data.isFleetOrder()) {
                mTitleView.setText(R.string.order_detail_title_fleet_in_progress);
            } else {
                mTitleView.setText(R.string.order_detail_title_wait_receive);
            }
        } else if (data.isCanceled()) {
            mTitleView.setText(R.string.order_detail_title_cancel);
        }
    }

    /**
     * Reloads the same order; the reply comes back through onOrderDetailRequestSuccess, so the
     * title and every module are redrawn. No request is sent when there is no presenter.
     */
    public void resetOrderDetail() {
        if (getPresenter() != null) {
            getPresenter().requestOrderDetail();
        }
    }

}
