/*
 * Shows money flow records in a pull-to-refresh list whose header summarizes total, account and
 * deposit money. onCreateExecute builds the footer, header, adapter, empty view and refresh
 * colors, asks the presenter for the list and subscribes to EventBus. The IFlowListUI overrides
 * hand out the adapter, footer and empty view manager, and they accept header figures through
 * updateHeaderInfo. Swipe-down and pull-up gestures are forwarded to the presenter. EventTurnout
 * events of types 1 to 3 reload both the header figures and the list, and tapping a row opens
 * either the turnout message screen or the detail screen.
 */
package com.lanlatra.droid.pay.flow.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.dorvivia.library.app.emptyview.BaseCallback;
import com.dorvivia.library.app.emptyview.BaseEmptyViewManager;
import com.dorvivia.library.app.emptyview.CallbackAdapter;
import com.dorvivia.library.app.emptyview.CommonEmptyViewManager;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.app.mvp.list.FooterManager;
import com.dorvivia.library.utils.text.StringUtils;
import com.dorvivia.library.widget.RefreshableListView;
import com.dorvivia.library.widget.progress.CircleProgressView;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventTurnout;
import com.lanlatra.droid.bean.FlowBean;
import com.lanlatra.droid.message.turnout.TurnoutMessageActivity;
import com.lanlatra.droid.pay.deposit.list.DepositListActivity;
import com.lanlatra.droid.pay.flow.detail.FlowDetailActivity;
import com.lanlatra.droid.pay.turnout.withdraw.WithdrawActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 流水列表
 */
public class FlowListActivity extends BaseMVPActivity<FlowListPresenter> implements IFlowListUI, SwipeRefreshLayout.OnRefreshListener, RefreshableListView.OnPullUpRefreshListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.flFlowListEmptyParent)
    ViewGroup mEmptyViewParent;
    @InjectView(R.id.srlFlowList)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.lvFlowList)
    RefreshableListView mListView;

    private CommonEmptyViewManager mEmptyViewManager;
    private FooterManager mFooterManager;
    private FlowListAdapter mAdapter;
    private View mHeaderView;
    /**
     * These header widgets are found once, when the header is inflated; updateHeaderInfo does
     * nothing while any of them is null.
     */
    private CircleProgressView mCircleProgressView;
    private TextView mTotalMoneyTextView;
    private TextView mAccountMoneyTextView, mDepositMoneyTextView;

    //存取金额（用于提现）
    private double mAccountMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flow_list;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {

        // ListView before Android 4.4 throws if header or footer views are added after setAdapter,
        // so both are added here before the adapter is set.
        mFooterManager = new FooterManager(this, mListView);
        mListView.addFooterView(mFooterManager.getFooterView());
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);

        // The header is inflated only once. Passing mListView as parent with attachToRoot false
        // gives it list layout params without attaching it, because addHeaderView attaches it
        // below.
        if(mHeaderView == null) {
            mHeaderView = App.getInstance().getLayoutInflater().inflate(R.layout.header_flow_list, mListView, false);
            //圆形百分比柱
            mCircleProgressView = (CircleProgressView) mHeaderView.findViewById(R.id.cpvFlowListHeader);
            //总额
            mTotalMoneyTextView = (TextView) mHeaderView.findViewById(R.id.tvFlowListHeaderTotalMoney);
            //存取额
            mAccountMoneyTextView = (TextView) mHeaderView.findViewById(R.id.tvFlowListHeaderAccountMoney);
            //保证金额
            mDepositMoneyTextView = (TextView) mHeaderView.findViewById(R.id.tvFlowListHeaderDepositMoney);
            //存取提现
            View accountTurnView = mHeaderView.findViewById(R.id.tvFlowListHeaderAccountTurnout);
            //保证金提现
            View depositTurnoutView = mHeaderView.findViewById(R.id.tvFlowListHeaderDepositTurnout);
            //事件设置
            accountTurnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mAccountMoney stays 0.0 until updateHeaderInfo runs, so the withdraw screen
                    // opens only after a positive account amount has been stored; at 0 or below
                    // the tap is ignored.
                    if(mAccountMoney <= 0)
                        return;
                    WithdrawActivity.launch(FlowListActivity.this, mAccountMoney);
                }
            });
            //保证金提现
            depositTurnoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DepositListActivity.launch(FlowListActivity.this);
                }
            });
            mListView.addHeaderView(mHeaderView);
        }

        mListView.setOnPullUpRefreshListener(this);
        mAdapter = new FlowListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        //空布局相关
        mEmptyViewManager = new CommonEmptyViewManager(new CallbackAdapter());
        // The empty view is placed in mEmptyViewParent and hidden right away, so it does not show
        // while the first request is pending.
        mEmptyViewManager.addEmptyViewToFirst(this, mEmptyViewParent);
        mEmptyViewManager.hideAllEmptyView();

        //刷新相关
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(App.getInstance().getContext(), R.color.color_red));
        mRefreshLayout.setOnRefreshListener(this);

        // Requests the list from the presenter only after the adapter, footer and empty view above
        // are in place.
        getPresenter().requestList();

        // Registration comes last and unregistration happens in onDestroy, so events arrive only
        // once the presenter and views are set up.
        EventBus.getDefault().register(this);
    }

    /**
     * 资金变动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTurnout event) {
        // ThreadMode.MAIN delivers this on the UI thread, and the destroyed check keeps a late
        // event from reaching a finished screen.
        if(isActivityDestroyed() || event == null)
            return;
        int type = event.getType();
        // Only event types 1, 2 and 3 trigger a reload; any other type is ignored.
        if(type != 1 && type != 2 && type != 3)
            return;
        if(getPresenter() == null)
            return;
        // Refreshes the header amounts first and then reloads the list.
        getPresenter().requestAccountMoneyInfo();
        getPresenter().requestList();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no event is delivered while the base class
        // tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected FlowListPresenter createPresenter() {
        return new FlowListPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    @OnClick({ R.id.ivFlowListBack})
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ivFlowListBack:
                finishActivity();
                break;
        }
    }

    /**
     * This getter and the footer and empty view manager getters expose this screen's list state
     * through IFlowListUI.
     */
    @Override
    public BaseAbstractAdapter<FlowBean> getAdapter() {
        return mAdapter;
    }

    @Override
    public void onPullDownRefreshCompleted() {
        // Guards against the refresh layout being null, for example after reset has cleared the
        // view fields.
        if(mRefreshLayout != null)
            mRefreshLayout.setRefreshing(false);
    }

    @Override
    public FooterManager getFooterManager() {
        return mFooterManager;
    }

    @Override
    public Bundle getExtras() {
        // Returns null when the activity has no intent; launch adds no extras, so the intent's
        // getExtras also yields null.
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    @Override
    public BaseEmptyViewManager<? extends BaseCallback> getEmptyViewManager() {
        return mEmptyViewManager;
    }

    @Override
    public void onPullUpRefresh() {
        // Pull-up at the end of the list and swipe-down at the top both forward to the presenter;
        // a null presenter drops the gesture.
        if(getPresenter() != null)
            getPresenter().onPullUpRefresh();
    }


    @Override
    public void onRefresh() {
        if(getPresenter() != null)
            getPresenter().onPullDownToRefresh();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mAdapter == null || mListView == null)
            return;
        // List positions count header rows first. With one header, the first record at position 1
        // maps to adapter index 0, the header itself gives -1, and the footer gives getCount();
        // both are rejected by the range check.
        position = position - mListView.getHeaderViewsCount();
        if(position >= 0 && position < mAdapter.getCount()) {
            FlowBean flowBean = mAdapter.getItem(position);
            if(flowBean == null)
                return;
            // Records that are still under review and are of turnout or withdraw kind open the
            // message screen by id; every other record opens the detail screen with the whole
            // bean.
            if(flowBean.inExamine() && flowBean.isTurnoutOrWithdraw())
                TurnoutMessageActivity.launch(this, flowBean.getId());
            else
                FlowDetailActivity.launch(this, flowBean);
        }
    }

    @Override
    public void updateHeaderInfo(double totalMoney, double accountMoney, double depositMoney) {
        // Returns early if the header widgets are missing, leaving mAccountMoney unchanged, so the
        // withdraw tap stays disabled.
        if(mCircleProgressView == null || mTotalMoneyTextView == null || mDepositMoneyTextView == null || mAccountMoneyTextView == null)
            return;
        this.mAccountMoney = accountMoney;
        //设置头部金额及百分比柱
        String format = App.getInstance().getString(R.string.flow_list_money);
        mTotalMoneyTextView.setText(String.format(format, StringUtils.getFormatMoney(totalMoney)));
        mAccountMoneyTextView.setText(String.format(format, StringUtils.getFormatMoney(accountMoney)));
        mDepositMoneyTextView.setText(String.format(format, StringUtils.getFormatMoney(depositMoney)));

        // A zero total would give the progress bar a max of zero, so in that case it shows no
        // progress and uses the content text color instead of green.
        if(totalMoney == 0) {
            mCircleProgressView.setProgress(0);
            int color = App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_text_content);
            mCircleProgressView.setBgColor(color);
        } else {
            // Amounts are truncated to int; for example, an account amount of 150.7 out of a total
            // of 300.9 shows progress 150 of max 300.
            mCircleProgressView.setProgress((int) accountMoney);
            mCircleProgressView.setMax((int) totalMoney);
            int color = App.getInstance().getResources().getColor(R.color.color_green);
            mCircleProgressView.setBgColor(color);
        }
    }

    /**
     * 界面跳转
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, FlowListActivity.class);
        activity.startActivity(intent);
    }
}
