/*
 * Shows one order on a map while it waits to be accepted or delivered, and keeps that view in step
 * with the server. The launch extras give a screen type and an order id. Each onResume, each
 * matching pushed message and each matching order event asks WaitMapPresenter for the order
 * detail. onOrderDetailRequestSuccess then switches the panels, starts a per-second elapsed-time
 * counter on the main-thread handler, recenters the map and asks for nearby drivers, whose
 * positions come back through setLocationList.
 */
package com.lanlatra.droid.order.waitmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.utils.app.PixelUtil;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventOrder;
import com.lanlatra.droid.app.eventbus.EventReceiveMessage;
import com.lanlatra.droid.bean.MessageBean;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.order.cancel.OrderCancelActivity;
import com.lanlatra.droid.order.detail.OrderDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitMapActivity extends BaseMVPActivity<WaitMapPresenter> implements IWaitMapUI {

    /**
     * The key is private, so launch is the only writer of these extras and onCreateExecute reads
     * them back.
     */
    private static final String KEY_TYPE = "keyType";
    /**
     * TYPE_APPOINTMENT is the value that makes onOrderDetailRequestSuccess show the appointment
     * and view-order buttons while the order waits for acceptance; any other type hides them.
     */
    public static final int TYPE_APPOINTMENT = 1;
    public static final int TYPE_WAIT_ACCEPT = 2;
    public static final int TYPE_WAIT_DELIVER = 3;
    public static final int TYPE_MESSAGE = 4;
    public static final int TYPE_PUSH = 5;

    private static final String KEY_ORDER_ID = "keyOrderId";

    private int mType;
    private String mOrderId;

    @InjectView(R.id.tvWaitMapTitle)
    TextView mTitleView;

    @InjectView(R.id.rlWaitMapAddressLayout)
    View mAddressLayout;

    @InjectView(R.id.tvWaitMapAddressStart)
    TextView mAddressStartTextView;

    @InjectView(R.id.tvWaitMapAddressEnd)
    TextView mAddressEndTextView;

    @InjectView(R.id.rlWaitMapCountDownLayout)
    View mCountDownLayout;

    @InjectView(R.id.tvWaitMapCountDown)
    TextView mCountDownTextView;

    @InjectView(R.id.llWaitMapWaitDeliver)
    View mWaitDeliverLayout;

    @InjectView(R.id.tvWaitMapAppointment)
    View mAppointmentView;

    @InjectView(R.id.tvWaitMapViewOrder)
    View mViewOrderView;

    @InjectView(R.id.ivWaitResetLocation)
    View mResetView;

    /**
     * The handler is bound to the main looper and carries the countdown chain; onDestroy and each
     * new waiting-for-acceptance detail clear all of its callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the elapsed seconds since the order was created, reset from server time on each detail
     * and raised by one per tick.
     */
    private int currentSeconds = 0;
    private MapModule mMapModule;
    private DriverInfoModule mDriverInfoModule;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_map;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // With no extras, or with no type or no order id, the screen finishes before the map and
        // driver modules are built, so those fields stay null; the null checks in onResume,
        // onPause and onDestroy cover that case.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishActivity();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        mType = bundle.getInt(KEY_TYPE, -1);
        mOrderId = bundle.getString(KEY_ORDER_ID);
        if (mType == -1 || null == mOrderId) {
            finishActivity();
            return;
        }
        mMapModule = new MapModule(this);
        mMapModule.onCreate();

        // The screen starts with the bottom buttons treated as hidden, matching the GONE states
        // below, until an order detail decides the layout.
        resetBitmapAndResetPosition(false);

        mAddressLayout.setVisibility(View.GONE);
        mCountDownLayout.setVisibility(View.GONE);
        mWaitDeliverLayout.setVisibility(View.GONE);
        mAppointmentView.setVisibility(View.GONE);
        mViewOrderView.setVisibility(View.GONE);
        mDriverInfoModule = new DriverInfoModule(this);
        mDriverInfoModule.onCreate(savedInstanceState);

        // Registration comes last, so the event handlers below run only once the modules and views
        // are set up.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapModule != null) {
            mMapModule.onResume();
        }
        //请求行程详情
        getPresenter().requestOrderDetail();
    }

    @Override
    protected void onPause() {
        if (mMapModule != null) {
            mMapModule.onPause();
        }
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventReceiveMessage event) {
        if (isActivityDestroyed() || null == event)
            return;
        MessageBean message = event.getMessage();
        if (null == message)
            return;
        // Only messages whose extras name this screen's order id get through; a null or empty id
        // is rejected before the equals call.
        MessageBean.Extras extras = message.getExtras();
        if (null == extras || StringUtils.isNullOrEmpty(extras.getOrderId())
                || !extras.getOrderId().equals(mOrderId)) {
            return;
        }
        // Any type not listed below, such as 6, leaves the screen unchanged.
        boolean needRefresh = false;
        int type = message.getMsgType();
        // message types that require the order detail to be refreshed
        if (3 == type) {
            needRefresh = true;
        } else if (4 == type) {
            needRefresh = true;
        } else if (5 == type) {
            needRefresh = true;
        } else if (7 == type) {
            needRefresh = true;
        } else if (8 == type) {
            needRefresh = true;
        } else if (9 == type) {
            needRefresh = true;
        }
        if (needRefresh) {
            //刷新订单状态
            getPresenter().requestOrderDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOrder event) {
        if (isActivityDestroyed())
            return;

        if (null == event)
            return;
        int type = event.getType();
        // A cancel event for this order replaces this screen with the order detail screen.
        if (EventOrder.TYPE_CANCEL == type && null != mOrderId
                && mOrderId.equals(event.getOrderId())) {
            OrderDetailActivity.launch(this, mOrderId);
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from starting new detail requests during teardown.
        // Clearing the handler ends the countdown chain, so no tick runs against a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMapModule != null) {
            mMapModule.onDestroy();
        }
        if (mDriverInfoModule != null) {
            mDriverInfoModule.onDestroy();
            mDriverInfoModule = null;
        }
        super.onDestroy();
    }

    @Override
    protected WaitMapPresenter createPresenter() {
        return new WaitMapPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @OnClick({R.id.ivWaitMapBack, R.id.tvWaitMapCancel, R.id.ivWaitResetLocation,
            R.id.tvWaitMapAppointment, R.id.tvWaitMapViewOrder})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivWaitMapBack:
                finishActivity();
                break;
            case R.id.tvWaitMapCancel:
                // Cancel opens the cancel screen but keeps this one open; a later EventOrder
                // cancel for this same order closes it.
                OrderCancelActivity.launch(this, mOrderId);
                break;
            case R.id.ivWaitResetLocation:
                if (mMapModule != null) {
                    mMapModule.changeCenter();
                }
                break;
            case R.id.tvWaitMapAppointment:
                // Appointment hands over to MainActivity.backMainClearTask and closes this screen,
                // while view-order replaces this screen with the order detail.
                MainActivity.backMainClearTask(this);
                finishActivity();
                break;
            case R.id.tvWaitMapViewOrder:
                OrderDetailActivity.launch(this, mOrderId);
                finishActivity();
                break;
        }
    }

    public static void launch(Context activity, int type, String orderId) {
        Intent intent = new Intent(activity, WaitMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_ORDER_ID, orderId);
        intent.putExtras(bundle);
        // A Context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there; setFlags also replaces any other flags already on the
        // intent.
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
    public void onOrderDetailRequestSuccess(OrderDetailBean data, long serverTime) {
        // An order that is waiting for acceptance shows the addresses and the counter. Any other
        // state shows the delivery panel and hands the detail to the driver module.
        if (data.isWaitAccept()) {
            mTitleView.setText(R.string.wait_accept_title);
            mAddressStartTextView.setText(data.getStartAddress());
            mAddressEndTextView.setText(data.getEndAddress());
            mAddressLayout.setVisibility(View.VISIBLE);
            mCountDownLayout.setVisibility(View.VISIBLE);
            mWaitDeliverLayout.setVisibility(View.GONE);
            if (mType == TYPE_APPOINTMENT) {
                mAppointmentView.setVisibility(View.VISIBLE);
                mViewOrderView.setVisibility(View.VISIBLE);
                resetBitmapAndResetPosition(true);
            } else {
                mAppointmentView.setVisibility(View.GONE);
                mViewOrderView.setVisibility(View.GONE);
                resetBitmapAndResetPosition(false);
            }
            // createDate must match this pattern. For example, a server time 90,500 ms after the
            // parsed creation time gives 90500 / 1000 = 90 seconds, shown as 01:31 after the first
            // tick. On a parse failure, currentSeconds keeps its previous value.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dt = sdf.parse(data.getCreateDate());
                long orderTime = dt.getTime();
                currentSeconds = (int) ((serverTime - orderTime) / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A server time earlier than the creation time would start the counter below zero, so
            // it is clamped to 0.
            if (currentSeconds < 0) {
                currentSeconds = 0;
            }
            // A running chain is dropped first, so one chain ticks however often the detail comes.
            mHandler.removeCallbacksAndMessages(null);
            updateCountDown();
        } else {
            // Hiding the counter layout also ends any running countdown, since canUpdateCountDown
            // requires that layout to be visible.
            mTitleView.setText(R.string.wait_deliver_title);
            mAddressLayout.setVisibility(View.GONE);
            mCountDownLayout.setVisibility(View.GONE);
            mWaitDeliverLayout.setVisibility(View.VISIBLE);
            mAppointmentView.setVisibility(View.GONE);
            mViewOrderView.setVisibility(View.GONE);
            resetBitmapAndResetPosition(false);
            if (mDriverInfoModule != null) {
                mDriverInfoModule.setData(data);
            }
        }

        // This runs in both branches: the map recenters on the start point, with latitude first,
        // and a nearby-driver search for the order's vehicle type follows.
        if (mMapModule != null) {
            //设置当前地图的中心坐标
            LatLng latLng = new LatLng(data.getStartLat(), data.getStartLon());
            mMapModule.setDragLocation(latLng);
        }
        //请求附近车辆
        getPresenter().requestNearbyDriverList(data.getVehicleType(), data.getStartLat(), data.getStartLon());
    }

    /**
     * Each tick is a one-second postDelayed that increments and renders the counter. It then posts
     * a follow-up that calls updateCountDown again, so the chain goes on until canUpdateCountDown
     * fails at one of its three checkpoints.
     */
    private void updateCountDown() {
        if (!canUpdateCountDown()) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!canUpdateCountDown()) {
                    return;
                }
                currentSeconds = currentSeconds + 1;
                String text = "";
                // Minutes are not capped at 59 or rolled into hours, so 125 seconds renders as
                // 02:05 and 6000 seconds as 100:00.
                int seconds = currentSeconds % 60;
                int minutes = currentSeconds / 60;
                if (minutes < 10) {
                    text = text + "0" + minutes;
                } else {
                    text = text + minutes;
                }

                text = text + ":";

                if (seconds < 10) {
                    text = text + "0" + seconds;
                } else {
                    text = text + seconds;
                }

                mCountDownTextView.setText(text);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!canUpdateCountDown()) {
                            return;
                        }
                        updateCountDown();

                    }
                });
            }
        }, 1000);


    }

    /**
     * The chain stops when the handler is gone, the screen is destroyed, the counter views are not
     * bound, or the counter layout is not visible.
     */
    private boolean canUpdateCountDown() {
        if (mHandler == null || isActivityDestroyed()) {
            return false;
        }
        if (mCountDownTextView == null || mCountDownLayout == null) {
            return false;
        }
        if (mCountDownLayout.getVisibility() != View.VISIBLE) {
            return false;
        }
        return true;
    }

    public void resetBitmapAndResetPosition(boolean isBottomButtonVisible) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mResetView.getLayoutParams();
        // The margin is 132 dp when the appointment and view-order buttons are shown and 12 dp
        // otherwise. It is converted to pixels once and reused for the map padding, so the reset
        // button and the map's bottom edge stay aligned.
        int bottomMarginRelativeToParent = PixelUtil.dip2px(isBottomButtonVisible ? 132 : 12);
        params.bottomMargin = bottomMarginRelativeToParent;
        mResetView.setLayoutParams(params);
        if (mMapModule != null) {
            // The map gets 50 dp as its first padding value and the button's bottom margin as its
            // last.
            mMapModule.setMapViewPadding(PixelUtil.dip2px(50), 0, 0, bottomMarginRelativeToParent);
        }
    }

    @Override
    public void setLocationList(ArrayList<LatLng> latLngList) {
        if (mMapModule != null) {
            mMapModule.setLocationList(latLngList);
        }
    }
}
