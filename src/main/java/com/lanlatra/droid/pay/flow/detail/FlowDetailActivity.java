/*
 * Shows the details of one FlowBean. launch packs the bean into the intent as a Serializable
 * extra, onCreateExecute reads it back, and setFlowInfo fills each text view from it. Missing
 * extras or a missing bean finish the screen before any view is touched. The back icon finishes
 * the screen and the contact text starts a phone call to a fixed number, while the presenter adds
 * no logic.
 */
package com.lanlatra.droid.pay.flow.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.Api;
import com.lanlatra.droid.bean.FlowBean;

/**
 * 流水详情
 */
public class FlowDetailActivity extends BaseMVPActivity<FlowDetailPresenter> implements IFlowDetailUI {

    @InjectView(R.id.tvFlowDetailType)
    TextView mTypeTextView;
    @InjectView(R.id.tvFlowDetailMoney)
    TextView mMoneyTextView;
    @InjectView(R.id.tvFlowDetailCode)
    TextView mCodeTextView;
    @InjectView(R.id.llFlowDetailOrderCode)
    View mOrderCodeLayout;
    @InjectView(R.id.tvFlowDetailOrderCode)
    TextView mOrderCodeTextView;
    @InjectView(R.id.tvFlowDetailTime)
    TextView mTimeTextView;
    @InjectView(R.id.tvFlowDetailPayType)
    TextView mPayTypeTextView;
    @InjectView(R.id.tvFlowDetailComment)
    TextView mCommentTextView;

    /**
     * Set once in onCreateExecute; setFlowInfo relies on it being non-null.
     */
    private FlowBean mFlowBean;

    /**
     * intent参数key：流水详情
     */
    private static final String KEY_FLOW_BEAN = "keyFlowBean";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flow_detail;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Both checks run before getExtras is dereferenced, so a bare intent finishes the screen
        // instead of throwing, and the return keeps setFlowInfo from running.
        if(getIntent() == null || getIntent().getExtras() == null) {
            finishActivity();
            return;
        }
        // The key must match the one written by launch; a missing key yields null, which is
        // handled below.
        mFlowBean = (FlowBean) getIntent().getExtras().getSerializable(KEY_FLOW_BEAN);
        if(mFlowBean == null) {
            finishActivity();
            return;
        }

        setFlowInfo();
    }

    /**
     * 设置流水信息
     */
    private void setFlowInfo() {
        //类型
        int type = mFlowBean.getProcessType();
        // Process types map to label strings, with 5 and 8 sharing one label; any other value
        // leaves the label as the layout sets it.
        if(type == 2)
            mTypeTextView.setText(R.string.flow_type_1);
        else if(type == 4)
            mTypeTextView.setText(R.string.flow_type_2);
        else if(type == 1)
            mTypeTextView.setText(R.string.flow_type_3);
        else if(type == 7)
            mTypeTextView.setText(R.string.flow_type_4);
        else if(type == 5 || type == 8)
            mTypeTextView.setText(R.string.flow_type_5);
        else if(type == 6)
            mTypeTextView.setText(R.string.flow_type_6);
        else if(type == 3)
            mTypeTextView.setText(R.string.flow_type_7);
        //金额
        mMoneyTextView.setText(String.valueOf(mFlowBean.getAmount()));
        //编号
        mCodeTextView.setText(mFlowBean.getNo());
        //订单号
        if(StringUtils.isNullOrEmpty(mFlowBean.getOrderNo()))
            mOrderCodeLayout.setVisibility(View.GONE);
        else {
            // Both branches set visibility explicitly, so the row shows only for a non-empty order
            // number; null or "" hides it.
            mOrderCodeLayout.setVisibility(View.VISIBLE);
            mOrderCodeTextView.setText(mFlowBean.getOrderNo());
        }
        //交易时间
        mTimeTextView.setText(mFlowBean.getCreateDate());
        //支付方式
        int payment = mFlowBean.getPayment();
        // Payment codes 1 to 5 each select a string; any other code leaves the pay type text
        // unchanged.
        if(payment == 1)
            mPayTypeTextView.setText(R.string.pay_type_wechat);
        else if(payment == 2)
            mPayTypeTextView.setText(R.string.pay_type_alipay);
        else if(payment == 3)
            mPayTypeTextView.setText(R.string.pay_type_unionpay);
        else if(payment == 4)
            mPayTypeTextView.setText(R.string.pay_type_offline);
        else if(payment == 5)
            mPayTypeTextView.setText(R.string.pay_type_balance);
        //备注
        mCommentTextView.setText(mFlowBean.getNotes());
    }


    @Override
    protected FlowDetailPresenter createPresenter() {
        // The returned presenter has an empty body, so all of this screen's work happens in the
        // activity.
        return new FlowDetailPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }


    /**
     * One handler serves both ids registered by the view injector and switches on the clicked
     * view's id.
     */
    @OnClick({R.id.ivFlowDetailBack, R.id.tvFlowDetailCallUs})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ivFlowDetailBack:
                finishActivity();
                break;
            //联系我们
            case R.id.tvFlowDetailCallUs:
                // Hands the number from Api.CUSTOMER_PHONE to DeviceUtils.callPhone with this
                // activity as context.
                DeviceUtils.callPhone(this, Api.CUSTOMER_PHONE);
                break;
        }
    }

    /**
     * 界面跳转
     */
    public static void launch(Activity activity, FlowBean flowBean) {
        Intent intent = new Intent(activity, FlowDetailActivity.class);
        Bundle data = new Bundle();
        // FlowBean must be Serializable to pass through putSerializable, and the receiver reads it
        // back with the same KEY_FLOW_BEAN.
        data.putSerializable(KEY_FLOW_BEAN, flowBean);
        intent.putExtras(data);
        activity.startActivity(intent);
    }
}
