/*
 * Shows the detail of one flow record. launch puts the flow id into the intent, onCreateExecute
 * reads it back and asks the presenter to fetch the record, and the presenter calls setDataToUI
 * when the response arrives. setDataToUI fills the amount and the three step times, then colours a
 * three-step progress track (apply, examine, success) from the record's status. It then fills the
 * id, the optional order number, the creation time and the notes rows. The back icon closes the
 * screen and the contact link dials the support number.
 */
package com.lanlatra.droid.message.turnout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.Api;
import com.lanlatra.droid.bean.FlowBean;

/**
 *
 * 流水详情
 */

public class TurnoutMessageActivity extends BaseMVPActivity<TurnoutMessagePresenter> implements ITurnoutMessageUI {

    /*************************
     * 静态变量
     *************************/

    private static final String KEY_FLOW_ID = "keyFlowId";

    private static final String KEY_FLOW_BEAN = "keyFlowBean";

    /*************************
     * 以下为界面控件的定义
     *************************/

    @InjectView(R.id.tvTurnoutMessageMoney)
    TextView mMoneyTextView;//收入，支出具体金额

    @InjectView(R.id.ivTurnoutMessageApply)
    ImageView mApplyImageView;//申请状态流程图片

    @InjectView(R.id.tvTurnoutMessageApply)
    TextView mApplyTextView;//申请内容

    @InjectView(R.id.tvTurnoutMessageApplyTime)
    TextView mApplyTimeTextView;//申请时间

    @InjectView(R.id.ivTurnoutMessageExamine)
    ImageView mExamineImageView;//审核状态流程图片

    @InjectView(R.id.tvTurnoutMessageExamine)
    TextView mExamineTextView;//审核内容

    @InjectView(R.id.tvTurnoutMessageExamineTime)
    TextView mExamineTimeTextView;//审核时间

    @InjectView(R.id.ivTurnoutMessageSuccess)
    ImageView mSuccessImageView;//成功状态流程图片

    @InjectView(R.id.tvTurnoutMessageSuccess)
    TextView mSuccessTextView;//成功内容

    @InjectView(R.id.tvTurnoutMessageSuccessTime)
    TextView mSuccessTimeTextView;//成功时间

    /**
     * Each connector is split into halves around a step, and setDataToUI colours each half on its
     * own so the orange part of the bar can stop at the current step.
     */
    @InjectView(R.id.viewTurnoutMessageBelowApply)
    View mBelowApplyView;//申请栏连接的下半段View

    @InjectView(R.id.viewTurnoutMessageAboveExamine)
    View mAboveExamineView;//审核栏连接的上半段View

    @InjectView(R.id.viewTurnoutMessageBelowExamine)
    View mBelowExamineView;//审核栏连接的下半段View

    @InjectView(R.id.viewTurnoutMessageAboveSuccess)
    View mAboveSuccessView;//成功栏连接的上半段View

    /**
     * Only mOrderIdLayout has its visibility changed in setDataToUI; the other row layouts are
     * bound but keep the state the layout gives them.
     */
    @InjectView(R.id.llTurnoutMessageFlowId)
    View mFlowIdLayout;//显示交易编码

    @InjectView(R.id.tvTurnoutMessageFlowId)
    TextView mFlowIdTextView;//交易编码

    @InjectView(R.id.llTurnoutMessageOrderId)
    View mOrderIdLayout;//显示运单编码

    @InjectView(R.id.tvTurnoutMessageOrderId)
    TextView mOrderIdTextView;//运单编码

    @InjectView(R.id.llTurnoutMessageCreateTime)
    View mCreateTimeLayout;//显示生成时间

    @InjectView(R.id.tvTurnoutMessageCreateTime)
    TextView mCreateTimeTextView;//生成时间

    @InjectView(R.id.llTurnoutMessageComment)
    View mCommentLayout;//显示备注

    @InjectView(R.id.tvTurnoutMessageComment)
    TextView mCommentTextView;//备注


    /*************************
     * 界面需要的变量
     *************************/


    private String mFlowId;


    /**
     * This layout must contain every id the view injector requires, or binding throws.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_turnout_message;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {

        // Without extras there is no flow id to request, so the screen closes instead of showing
        // empty fields.
        if (getIntent() == null || getIntent().getExtras() == null){
            finishActivity();
            return;
        }

        // Bundle.getString returns null for a missing key; that case and an empty id both end at
        // finishActivity below.
        mFlowId = getIntent().getExtras().getString(KEY_FLOW_ID);

        if (StringUtils.isNullOrEmpty(mFlowId)) {
            finishActivity();
            return;
        }

        // The request is asynchronous; the fields keep their layout values until the presenter
        // calls setDataToUI.
        getPresenter().requestFlowDetail(mFlowId);

    }

    @Override
    protected TurnoutMessagePresenter createPresenter() {
        return new TurnoutMessagePresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    /**
     * The injector binds only these two ids here, and an id matching neither case falls through
     * the switch and does nothing.
     */
    @OnClick({R.id.ivTurnoutMessageBack, R.id.tvTurnoutMessageCallUs})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTurnoutMessageBack:
                finishActivity();
                break;
            case R.id.tvTurnoutMessageCallUs:
                DeviceUtils.callPhone(this, Api.CUSTOMER_PHONE);
                break;
        }
    }

    /**
     * Accepts any Context. Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from
     * a context that is not an Activity, so the flag is added only then. For example, a call from
     * a service sets the flag, and a call from an activity does not. A null or empty flowId still
     * starts the screen, which then finishes itself in onCreateExecute.
     */
    public static void launch(Context activity, String flowId) {

        Intent intent = new Intent(activity, TurnoutMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FLOW_ID, flowId);
        intent.putExtras(bundle);

        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        activity.startActivity(intent);

    }

    @Override
    public void setDataToUI(FlowBean data) {

        // The response can arrive after the screen is gone, or with null data; both cases return
        // before any view is touched.
        if (isActivityDestroyed() || data == null)
            return;


        /***********************流程状态的判定和设置******************************/
        int state = data.getStatus();

        mMoneyTextView.setText(data.getAmount());//设置具体金额

        mApplyTimeTextView.setText(data.getCreateDate());

        mExamineTimeTextView.setText(data.getAditingDate());

        mSuccessTimeTextView.setText(data.getPaidDate());

        // Both colours are resolved once per call and reused for the icons' labels and the
        // connector halves.
        int orangeColor = App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_orange);
        int grayColor = App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_text_content);

        // Status 0 lights only the apply step, 1 lights apply and examine, and any other value,
        // including unknown codes, lights all three. For example, with status 1 the examine icon,
        // its label and both connector halves around it are orange, while mAboveSuccessView stays
        // gray, so the bar stops at examine.
        if (state == 0) {

            mApplyImageView.setImageResource(R.drawable.icon_flow_start_orange);//申请——橙
            mExamineImageView.setImageResource(R.drawable.icon_flow_start_gray);//审核——灰
            mSuccessImageView.setImageResource(R.drawable.icon_flow_success_gray);//成功——灰

            mApplyTextView.setTextColor(orangeColor);
            mExamineTextView.setTextColor(grayColor);
            mSuccessTextView.setTextColor(grayColor);

            // In state 0 the half below apply is orange but the half above examine is gray, so the
            // bar leaves the first step and breaks before the second.
            mBelowApplyView.setBackgroundColor(orangeColor);
            mAboveExamineView.setBackgroundColor(grayColor);
            mBelowExamineView.setBackgroundColor(grayColor);
            mAboveSuccessView.setBackgroundColor(grayColor);

        } else if (state == 1) {

            mApplyImageView.setImageResource(R.drawable.icon_flow_start_orange);//申请——橙
            mExamineImageView.setImageResource(R.drawable.icon_flow_start_orange);//审核——橙
            mSuccessImageView.setImageResource(R.drawable.icon_flow_success_gray);//成功——灰

            mApplyTextView.setTextColor(orangeColor);
            mExamineTextView.setTextColor(orangeColor);
            mSuccessTextView.setTextColor(grayColor);

            mBelowApplyView.setBackgroundColor(orangeColor);
            mAboveExamineView.setBackgroundColor(orangeColor);
            mBelowExamineView.setBackgroundColor(orangeColor);
            mAboveSuccessView.setBackgroundColor(grayColor);
        } else {
            mApplyImageView.setImageResource(R.drawable.icon_flow_start_orange);//申请——橙
            mExamineImageView.setImageResource(R.drawable.icon_flow_start_orange);//审核——橙
            mSuccessImageView.setImageResource(R.drawable.icon_flow_success_orange);//成功——橙

            mApplyTextView.setTextColor(orangeColor);
            mExamineTextView.setTextColor(orangeColor);
            mSuccessTextView.setTextColor(orangeColor);

            mBelowApplyView.setBackgroundColor(orangeColor);
            mAboveExamineView.setBackgroundColor(orangeColor);
            mBelowExamineView.setBackgroundColor(orangeColor);
            mAboveSuccessView.setBackgroundColor(orangeColor);
        }

        /***********************已有运单号，则显示的设置******************************/

        mFlowIdTextView.setText(data.getNo());

        //如果有运单号，则显示；否则不显示。
        if (StringUtils.isNullOrEmpty(data.getOrderNo())) {
            // GONE rather than INVISIBLE, so the rows below move up into the freed space.
            mOrderIdLayout.setVisibility(View.GONE);
        } else {
            // Visibility is set explicitly in both branches, so a second setDataToUI call for a
            // record with an order number shows the row again after one without.
            mOrderIdLayout.setVisibility(View.VISIBLE);
            mOrderIdTextView.setText(data.getOrderNo());
        }

        // Creation time is shown twice, here and as the apply-step time, both from getCreateDate.
        mCreateTimeTextView.setText(data.getCreateDate());

        // Unlike the order row, the notes row stays visible and is simply left blank when there
        // are no notes.
        mCommentTextView.setText(data.getNotes());

    }
}
