/*
 * Draws an order's progress as a row of step icons joined by line segments. Two rows exist, a
 * four-step one and a three-step one, and setData shows at most one of them depending on the
 * order. onCreate reads the annotated view fields straight away, so they must be bound before it
 * runs. onCreate hides both rows and resolves the two line colors. setData relies on those colors,
 * so it belongs after onCreate. A reached step shows its _2 drawable and a reached segment is
 * orange; steps and segments not yet reached show the _1 drawable and the content color.
 */
package com.lanlatra.droid.order.detail.module;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.dorvivia.library.app.App;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.order.detail.OrderDetailActivity;

public class StateModule extends BaseModule {

    /**
     * Views of the four-step row: its root, four step icons and the three lines between them.
     */
    @InjectView(R.id.llOrderDetail1State1Root)
    View mDetail1Root;
    @InjectView(R.id.ivOrderDetailState1)
    ImageView mState1ImageView;
    @InjectView(R.id.ivOrderDetailState2)
    ImageView mState2ImageView;
    @InjectView(R.id.ivOrderDetailState3)
    ImageView mState3ImageView;
    @InjectView(R.id.ivOrderDetailState4)
    ImageView mState4ImageView;
    @InjectView(R.id.viewOrderDetailLine1)
    View mLine1View;
    @InjectView(R.id.viewOrderDetailLine2)
    View mLine2View;
    @InjectView(R.id.viewOrderDetailLine3)
    View mLine3View;

    /**
     * Views of the three-step row: its root, three step icons and the two lines between them.
     */
    @InjectView(R.id.llOrderDetail2State1Root)
    View mDetail2Root;
    @InjectView(R.id.ivOrderDetailState21)
    ImageView mState21ImageView;
    @InjectView(R.id.ivOrderDetailState22)
    ImageView mState22ImageView;
    @InjectView(R.id.ivOrderDetailState23)
    ImageView mState23ImageView;
    @InjectView(R.id.viewOrderDetailLine21)
    View mLine21View;
    @InjectView(R.id.viewOrderDetailLine22)
    View mLine22View;

    /**
     * Resolved once in onCreate and zero until then, so painting lines before onCreate would give
     * them a zero color value.
     */
    private int orangeColor;
    private int contentColor;

    public StateModule(OrderDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both rows start hidden, so nothing shows until setData chooses one.
        mDetail1Root.setVisibility(View.GONE);
        mDetail2Root.setVisibility(View.GONE);

        orangeColor = App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_orange);
        contentColor = App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_text_content);
    }

    @Override
    public void setData(OrderDetailBean data) {
        super.setData(data);

        // Cancellation is tested first, so a canceled fleet order also hides both rows rather than
        // showing its progress.
        if (data.isCanceled()) {
            mDetail1Root.setVisibility(View.GONE);
            mDetail2Root.setVisibility(View.GONE);
        } else if (data.isFleetOrder()) {
            mDetail1Root.setVisibility(View.GONE);
            mDetail2Root.setVisibility(View.VISIBLE);

            setFleetOrderState(data);
        } else {
            mDetail1Root.setVisibility(View.VISIBLE);
            mDetail2Root.setVisibility(View.GONE);

            setDriverOrderState(data);
        }
    }

    /**
     * Adds no cleanup of its own beyond the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setFleetOrderState(OrderDetailBean data) {
        if (data.isWaitAccept()) {
            mState21ImageView.setImageResource(R.drawable.order_state_1_2);
            mState22ImageView.setImageResource(R.drawable.order_state_3_1);
            mState23ImageView.setImageResource(R.drawable.order_state_4_1);
            mLine21View.setBackgroundColor(contentColor);
            mLine22View.setBackgroundColor(contentColor);
        } else if (data.isWaitDeliver() || data.isWaitReceipt()) {
            mState21ImageView.setImageResource(R.drawable.order_state_1_2);
            mState22ImageView.setImageResource(R.drawable.order_state_3_2);
            mState23ImageView.setImageResource(R.drawable.order_state_4_1);
            mLine21View.setBackgroundColor(orangeColor);
            mLine22View.setBackgroundColor(contentColor);
        } else {
            mState21ImageView.setImageResource(R.drawable.order_state_1_2);
            mState22ImageView.setImageResource(R.drawable.order_state_3_2);
            mState23ImageView.setImageResource(R.drawable.order_state_4_2);
            mLine21View.setBackgroundColor(orangeColor);
            mLine22View.setBackgroundColor(orangeColor);
        }
    }

    public void setDriverOrderState(OrderDetailBean data) {
        if (data.isWaitAccept()) {
            mState1ImageView.setImageResource(R.drawable.order_state_1_2);
            mState2ImageView.setImageResource(R.drawable.order_state_2_1);
            mState3ImageView.setImageResource(R.drawable.order_state_3_1);
            mState4ImageView.setImageResource(R.drawable.order_state_4_1);
            mLine1View.setBackgroundColor(contentColor);
            mLine2View.setBackgroundColor(contentColor);
            mLine3View.setBackgroundColor(contentColor);
        } else if  (data.isWaitDeliver()) {
            mState1ImageView.setImageResource(R.drawable.order_state_1_2);
            mState2ImageView.setImageResource(R.drawable.order_state_2_2);
            mState3ImageView.setImageResource(R.drawable.order_state_3_1);
            mState4ImageView.setImageResource(R.drawable.order_state_4_1);
            mLine1View.setBackgroundColor(orangeColor);
            mLine2View.setBackgroundColor(contentColor);
            mLine3View.setBackgroundColor(contentColor);
        } else if (data.isWaitReceipt()) {
            mState1ImageView.setImageResource(R.drawable.order_state_1_2);
            mState2ImageView.setImageResource(R.drawable.order_state_2_2);
            mState3ImageView.setImageResource(R.drawable.order_state_3_2);
            mState4ImageView.setImageResource(R.drawable.order_state_4_1);
            mLine1View.setBackgroundColor(orangeColor);
            mLine2View.setBackgroundColor(orangeColor);
            mLine3View.setBackgroundColor(contentColor);
        } else {
            mState1ImageView.setImageResource(R.drawable.order_state_1_2);
            mState2ImageView.setImageResource(R.drawable.order_state_2_2);
            mState3ImageView.setImageResource(R.drawable.order_state_3_2);
            mState4ImageView.setImageResource(R.drawable.order_state_4_2);
            mLine1View.setBackgroundColor(orangeColor);
            mLine2View.setBackgroundColor(orangeColor);
            mLine3View.setBackgroundColor(orangeColor);
        }
    }
}
