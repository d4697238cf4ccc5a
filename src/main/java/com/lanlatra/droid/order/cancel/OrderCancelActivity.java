/*
 * Order-cancellation screen, opened through launch with an order id in its extras and closed at
 * once if the id is missing. The user ticks at most one of five preset reasons and may type a
 * comment. The cancel button hands the order id, reason code, reason label and comment to
 * OrderCancelPresenter. The back view finishes the screen, and the call-us view dials
 * Api.CUSTOMER_PHONE.
 */
package com.lanlatra.droid.order.cancel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.Api;

/**
 * @Summary 订单取消页
 */
public class OrderCancelActivity extends BaseMVPActivity<OrderCancelPresenter> implements IOrderCancelUI, CompoundButton.OnCheckedChangeListener {

    /**
     * Extras key written by launch and read by onCreateExecute; both sides must use this same
     * constant.
     */
    private static final String KEY_ORDER_ID = "keyOrderId";
    private String mOrderId;

    @InjectView(R.id.etOrderCancelComment)
    EditText mCommentEditText;
    @InjectView(R.id.rbOrderItemError)
    CheckBox mErrorRadioButton;
    @InjectView(R.id.rbOrderItemRepeat)
    CheckBox mRepeatRadioButton;
    @InjectView(R.id.rbOrderItemChangePlan)
    CheckBox mChangePlanRadioButton;
    @InjectView(R.id.rbOrderItemChangeCar)
    CheckBox mChangeCarRadioButton;
    @InjectView(R.id.rbOrderItemSoFar)
    CheckBox mSoFarRadioButton;

    /**
     * Reason codes passed to the presenter: 1 to 5 follow the check boxes in getReason's order,
     * and 99 means no box is ticked.
     */
    private static final int REASON_OTHER = 99;
    private static final int REASON_ERROR = 1;
    private static final int REASON_REPEAT = 2;
    private static final int REASON_CHANGE_PLAN = 3;
    private static final int REASON_CHANGE_CAR = 4;
    private static final int REASON_SO_FAR = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_cancel;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // With no extras, or with a null or empty id, there is nothing to cancel, so the screen
        // finishes before any listener is attached.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishActivity();
            return;
        }

        this.mOrderId = getIntent().getExtras().getString(KEY_ORDER_ID);
        if (StringUtils.isNullOrEmpty(this.mOrderId)) {
            finishActivity();
            return;
        }

        this.mErrorRadioButton.setOnCheckedChangeListener(this);
        this.mRepeatRadioButton.setOnCheckedChangeListener(this);
        this.mChangePlanRadioButton.setOnCheckedChangeListener(this);
        this.mChangeCarRadioButton.setOnCheckedChangeListener(this);
        this.mSoFarRadioButton.setOnCheckedChangeListener(this);
    }

    @Override
    protected OrderCancelPresenter createPresenter() {
        return new OrderCancelPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @OnClick({R.id.ivOrderCancelBack, R.id.tvOrderCancelCallUs, R.id.tvOrderCancelButton})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivOrderCancelBack:
                finishActivity();
                break;
            case R.id.tvOrderCancelCallUs:
                DeviceUtils.callPhone(this, Api.CUSTOMER_PHONE);
                break;
            case R.id.tvOrderCancelButton:
                int reason = getReason();
                String comment = this.mCommentEditText.getText().toString().trim();
                // With no box ticked, the typed comment serves as both the reason label and the
                // notes, so it must not be empty. For example, a blank comment only shows a toast
                // and sends nothing.
                if (reason == REASON_OTHER) {
                    if (StringUtils.isNullOrEmpty(comment)) {
                        ToastUtils.toastShort(R.string.order_cancel_comment_empty);
                    } else {
                        getPresenter().requestCancelOrder(this.mOrderId, reason, comment, comment, false);
                    }
                } else {
                    // A preset reason takes its label from a string resource, and the comment is
                    // sent as notes even when empty. For example, reason 2 sends the
                    // order_cancel_repeat text plus whatever was typed.
                    getPresenter().requestCancelOrder(this.mOrderId, reason, getTextWithReason(reason), comment, false);
                }
                break;
        }
    }

    /**
     * Any code outside 1 to 5, including 99, falls back to the trimmed comment text.
     */
    private String getTextWithReason(int reason) {
        return reason == REASON_ERROR ? getString(R.string.order_cancel_error) :
                reason == REASON_REPEAT ? getString(R.string.order_cancel_repeat) :
                        reason == REASON_CHANGE_PLAN ? getString(R.string.order_cancel_change_plan) :
                                reason == REASON_CHANGE_CAR ? getString(R.string.order_cancel_change_car) :
                                        reason == REASON_SO_FAR ? getString(R.string.order_cancel_so_far) :
                                                this.mCommentEditText.getText().toString().trim();
    }

    public static void launch(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderCancelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, orderId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only a tick clears the other boxes, and unticking does nothing, so zero boxes may end up
        // ticked. Each setChecked(false) fires this listener again with isChecked false, which
        // returns at once, so the calls do not recurse.
        if (isChecked) {
            if (compoundButton != this.mErrorRadioButton) {
                this.mErrorRadioButton.setChecked(false);
            }
            if (compoundButton != this.mRepeatRadioButton) {
                this.mRepeatRadioButton.setChecked(false);
            }
            if (compoundButton != this.mChangePlanRadioButton) {
                this.mChangePlanRadioButton.setChecked(false);
            }
            if (compoundButton != this.mChangeCarRadioButton) {
                this.mChangeCarRadioButton.setChecked(false);
            }
            if (compoundButton != this.mSoFarRadioButton) {
                this.mSoFarRadioButton.setChecked(false);
            }
        }
    }

    /**
     * Returns the code of the first ticked box in fixed order, or 99 when none is ticked. Since
     * onCheckedChanged keeps at most one box ticked, the order rarely matters.
     */
    public int getReason() {
        return this.mErrorRadioButton.isChecked() ? REASON_ERROR :
                this.mRepeatRadioButton.isChecked() ? REASON_REPEAT :
                        this.mChangePlanRadioButton.isChecked() ? REASON_CHANGE_PLAN :
                                this.mChangeCarRadioButton.isChecked() ? REASON_CHANGE_CAR :
                                        this.mSoFarRadioButton.isChecked() ? REASON_SO_FAR : REASON_OTHER;
    }
}
