/*
 * Shows the user's deposit records in a pull-to-refresh list with a paging footer and an
 * empty-state view, and leaves loading to DepositListPresenter. onCreateExecute builds the footer,
 * adapter and empty view, then asks the presenter for the list. Swiping down calls the presenter's
 * pull-down refresh, and pulling up at the list end calls its pull-up refresh. The presenter
 * reaches back through the IDepositListUI getters and onPullDownRefreshCompleted to fill rows and
 * stop the spinner. Event bus registration in onCreateExecute is paired with unregistration in
 * onDestroy.
 */
package com.lanlatra.droid.pay.deposit.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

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
import com.dorvivia.library.widget.RefreshableListView;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventTurnout;
import com.lanlatra.droid.bean.DepositListItemBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepositListActivity extends BaseMVPActivity<DepositListPresenter> implements IDepositListUI, SwipeRefreshLayout.OnRefreshListener, RefreshableListView.OnPullUpRefreshListener {
    @InjectView(R.id.flDepositListEmptyParent)
    ViewGroup mEmptyViewParent;
    @InjectView(R.id.srlDepositList)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.lvDepositList)
    RefreshableListView mListView;

    private FooterManager mFooterManager;
    private DepositListAdapter mAdapter;
    private CommonEmptyViewManager mEmptyViewManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit_list;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {

        mFooterManager = new FooterManager(this, mListView);
        // The footer is added before the adapter is set below, because ListView on older Android
        // versions rejects footers added after setAdapter.
        mListView.addFooterView(mFooterManager.getFooterView());
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        mListView.setOnPullUpRefreshListener(this);

        mAdapter = new DepositListAdapter(this);
        mListView.setAdapter(mAdapter);
        mEmptyViewManager = new CommonEmptyViewManager(new CallbackAdapter());
        // The empty view is inserted into its parent and then hidden at once, so nothing
        // empty-state shows until the presenter decides what to display.
        mEmptyViewManager.addEmptyViewToFirst(this, mEmptyViewParent);
        mEmptyViewManager.hideAllEmptyView();

        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(App.getInstance().getContext(), R.color.color_red));
        mRefreshLayout.setOnRefreshListener(this);
        // Starts the first load as soon as the views and adapter exist, without waiting for a
        // swipe.
        getPresenter().requestList();

        // Registering last means a turnout event cannot reach onEventMainThread before the adapter
        // and presenter wiring above is done.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTurnout event) {
        // Events may still arrive while the activity is finishing, so a destroyed activity or a
        // null event is ignored.
        if (isActivityDestroyed() || event == null) {
            return;
        }
        int type = event.getType();
        // Only types 1, 2 and 3 reload the list; any other type falls through the switch and does
        // nothing.
        switch (type) {
            case 1:
            case 2:
            case 3:
                if (getPresenter() != null) {
                    getPresenter().requestList();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected DepositListPresenter createPresenter() {
        return new DepositListPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    @OnClick(R.id.ivDepositListBack)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDepositListBack:
                finishActivity();
                break;
        }
    }

    @Override
    public BaseAbstractAdapter<DepositListItemBean> getAdapter() {
        return mAdapter;
    }

    @Override
    public void onPullDownRefreshCompleted() {
        // Guards against the refresh layout already being cleared by the injector's reset when a
        // late response arrives.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public FooterManager getFooterManager() {
        return mFooterManager;
    }

    @Override
    public Bundle getExtras() {
        // launch puts no extras on its intent, so when the screen is opened that way this returns
        // null.
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    @Override
    public BaseEmptyViewManager<? extends BaseCallback> getEmptyViewManager() {
        return mEmptyViewManager;
    }

    @Override
    public void onPullUpRefresh() {
        if (getPresenter() != null) {
            getPresenter().onPullUpRefresh();
        }
    }

    @Override
    public void onRefresh() {
        if (getPresenter() != null) {
            getPresenter().onPullDownToRefresh();
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, DepositListActivity.class);
        activity.startActivity(intent);
    }
}
