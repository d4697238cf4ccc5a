/*
 * Shows one tab of the order list, chosen by an index argument, and lets the presenter fill it.
 * The view is inflated and injected, then initViews picks the adapter for the index and starts the
 * first load. Swipe-down and pull-up gestures are forwarded to the presenter. The presenter calls
 * back through the IOrderListUI methods to stop the spinners and to reach the adapter, footer and
 * empty view. While the view exists, the fragment listens on EventBus for order events, reloading
 * the list for some types and patching matching rows in place for others.
 */
package com.lanlatra.droid.order.list;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.emptyview.BaseCallback;
import com.dorvivia.library.app.emptyview.BaseEmptyViewManager;
import com.dorvivia.library.app.emptyview.CallbackAdapter;
import com.dorvivia.library.app.emptyview.CommonEmptyViewManager;
import com.dorvivia.library.app.mvp.BaseMVPFragment;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.app.mvp.list.FooterManager;
import com.dorvivia.library.widget.recyclerview.BaseRecyclerAdapter;
import com.dorvivia.library.widget.recyclerview.RefreshableRecyclerView;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventOrder;
import com.lanlatra.droid.order.list.adapter.CancelAdapter;
import com.lanlatra.droid.order.list.adapter.CompletedAdapter;
import com.lanlatra.droid.order.list.adapter.ServicingAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表界面
 */
public class OrderListFragment extends BaseMVPFragment<OrderListPresenter>
        implements IOrderListUI, SwipeRefreshLayout.OnRefreshListener, RefreshableRecyclerView.OnPullUpToLoadingListener, AdapterView.OnItemClickListener {

    /**
     * Argument key written by newInstance and read back in initViews.
     */
    private static final String KEY_INDEX = "keyIndex";

    @InjectView(R.id.flOrderListEmptyParent)
    ViewGroup mEmptyViewParent;
    @InjectView(R.id.srlOrderList)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.lvOrderList)
    RefreshableRecyclerView mListView;

    /**
     * Tab index from the arguments; any value other than INDEX_SERVICING or INDEX_COMPLETED is
     * handled as the cancelled tab.
     */
    private int mIndex;
    private CommonEmptyViewManager mEmptyViewManager;
    private BaseRecyclerAdapter<OrderBean> mAdapter;
    private FooterManager mFooterManager;

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Injection must come before initViews, which uses the injected views straight away.
        ButterKnife.inject(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    protected void onAfterCreateViewExecuteEveryTimes(Bundle bundle) {
        super.onAfterCreateViewExecuteEveryTimes(bundle);
        // Registered each time the view is built and unregistered in onDestroyView; the two must
        // stay paired, because EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOrder event) {
        // Events can arrive before initViews has built the adapter or after the fragment has left
        // its activity; both cases are ignored.
        if (event == null || mAdapter == null || getActivity() == null) {
            return;
        }
        int eventType = event.getType();
        // Only a cancel event stops here; delete and pay-success events reload and then still go
        // on to the row lookup below, as do all other types.
        if (eventType == EventOrder.TYPE_CANCEL) {
            //生成了新订单，刷新服务中和已取消的列表
            if (mIndex == OrderListActivity.INDEX_SERVICING || mIndex == OrderListActivity.INDEX_CANCELED) {
                getPresenter().requestList();
            }
            return;
        } else if (eventType == EventOrder.TYPE_DELETE) {
            //刷新已完成和已取消的列表
            if (mIndex == OrderListActivity.INDEX_CANCELED || mIndex == OrderListActivity.INDEX_COMPLETED) {
                getPresenter().requestList();
            }
        } else if (eventType == EventOrder.TYPE_PAY_SUCCESS) {
            //只刷新服务中的列表
            if (mIndex != OrderListActivity.INDEX_SERVICING) {
                return;
            }
            getPresenter().requestList();
        }
        //以下处理和列表中已有订单有关的事件
        String orderId = event.getOrderId();
        List<OrderBean> dataList = mAdapter.getItemList();
        // Rows are matched on order id; a null or empty list, or no matching row, leaves nothing
        // to update.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        OrderBean orderItem = null;
        for (OrderBean itemBean : dataList) {
            if (orderId.equals(itemBean.getId())) {
                orderItem = itemBean;
                break;
            }
        }
        if (orderItem == null) {
            return;
        }
        if (eventType == EventOrder.TYPE_INVOICE_ADD) {
            //标记为已开发票
            orderItem.setInvoiced(true);
            mAdapter.notifyDataSetChanged();
        } else if (eventType == EventOrder.TYPE_COMMENT) {
            //标记为已评价
            orderItem.setCommented(true);
            mAdapter.notifyDataSetChanged();
        } else if (eventType == EventOrder.TYPE_CONFIRM_RECEIPT) {
            //隐藏确认收货按钮
            orderItem.setDisplayConfirmReceiptBtn(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super keeps events from reaching a fragment whose views are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initViews() {
        // Expects the index argument that newInstance sets.
        mIndex = getArguments().getInt(KEY_INDEX);
        mEmptyViewManager = new CommonEmptyViewManager(new CallbackAdapter());
        // The empty view goes first in its parent and starts hidden; the presenter reaches it
        // through getEmptyViewManager.
        mEmptyViewManager.addEmptyViewToFirst(getActivity(), mEmptyViewParent);
        mEmptyViewManager.hideAllEmptyView();
        if (mIndex == OrderListActivity.INDEX_SERVICING) {
            mAdapter = new ServicingAdapter(this);
        } else if (mIndex == OrderListActivity.INDEX_COMPLETED) {
            mAdapter = new CompletedAdapter(this);
        } else {
            mAdapter = new CancelAdapter(this);
        }
        // The footer is added after the adapter is set on the list, and the presenter reaches it
        // through getFooterManager.
        mListView.setAdapter(mAdapter);
        mFooterManager = new FooterManager(getActivity(), mListView);
        mAdapter.addFooterView(mFooterManager.getFooterView());
        mListView.setOnPullUpToLoadingListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(App.getInstance().getContext(), R.color.color_red));
        mRefreshLayout.setOnRefreshListener(this);
        // Starts the first load; the presenter reads the tab back through getIndex.
        getPresenter().requestList();
    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    public BaseRecyclerAdapter<OrderBean> getAdapter() {
        return mAdapter;
    }

    @Override
    public void onPullDownRefreshCompleted() {
        // mRefreshLayout may already be null if the injector's reset has cleared it before the
        // load finishes.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPullUpRefreshCompleted() {
        mListView.setIsLoading(false);
    }

    @Override
    public void onPullUpToLoading() {
        // If getPresenter returns null, the gesture is dropped.
        if (getPresenter() != null) {
            getPresenter().onPullUpRefresh();
        }
    }

    @Override
    public FooterManager getFooterManager() {
        return mFooterManager;
    }

    @Override
    public BaseEmptyViewManager<? extends BaseCallback> getEmptyViewManager() {
        return mEmptyViewManager;
    }

    @Override
    public void onRefresh() {
        if (getPresenter() != null) {
            getPresenter().onPullDownToRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions outside the adapter's item range.
        if (mAdapter == null || position < 0 || position >= mAdapter.getItemCount()) {
            return;
        }
        OrderBean itemBean = mAdapter.getItem(position);
    }

    @Override
    public int getIndex() {
        return mIndex;
    }

    /**
     * Keeping the tab index in the arguments lets it survive when Android recreates the fragment.
     */
    public static OrderListFragment newInstance(int index) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

}
