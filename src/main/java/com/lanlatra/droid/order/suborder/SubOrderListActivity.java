/*
 * Shows the sub-orders of one parent order, for one status group, as a pull-to-refresh and
 * pull-up-to-load list. launch puts the order id and type into the intent. onCreateExecute reads
 * them, sets the title, wires the list, footer, empty view and refresh layout, and then asks the
 * presenter for the first page. The presenter calls back through ISubOrderListUI for the order id,
 * the adapter, the footer and the empty view manager. Tapping a row opens a map, tracking or
 * detail screen, chosen by the order's state.
 */
package com.lanlatra.droid.order.suborder;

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
import com.truckmaster.customer.R;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.order.track.TrackActivity;
import com.lanlatra.droid.order.waitmap.WaitMapActivity;

public class SubOrderListActivity extends BaseMVPActivity<SubOrderListPresenter>
        implements ISubOrderListUI, SwipeRefreshLayout.OnRefreshListener, RefreshableListView.OnPullUpRefreshListener, AdapterView.OnItemClickListener {
    /**
     * These keys must match between launch, which writes the extras, and onCreateExecute, which
     * reads them.
     */
    private static final String KEY_ORDER_ID = "keyOrderId";
    private static final String KEY_TYPE = "keyType";
    //等待配送
    public static final int TYPE_DELIVER = 1;
    //等待收货
    public static final int TYPE_RECEIPT = 2;
    //已完成
    public static final int TYPE_COMPLETED = 3;
    //已取消
    public static final int TYPE_CANCELED = 4;

    @InjectView(R.id.tvSubOrderListTitle)
    TextView mTitleTextView;
    //empty view parent view
    @InjectView(R.id.flSubOrderListEmptyParent)
    ViewGroup mEmptyViewParent;
    //empty view manager
    private CommonEmptyViewManager mEmptyViewManager;

    @InjectView(R.id.srlSubOrderList)
    SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.lvSubOrderList)
    RefreshableListView mListView;

    private BaseOrderListAdapter mAdapter;

    private FooterManager mFooterManager;

    /**
     * Holds one of the TYPE_ constants. It sets the title, is passed to the adapter, and is
     * returned to the presenter through getType.
     */
    private int mType;

    private String mOrderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_order_list;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Without extras or an order id the screen closes before any view or presenter setup. In
        // that case mAdapter and mFooterManager stay null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mOrderId = getIntent().getExtras().getString(KEY_ORDER_ID);
            // getInt returns 0 when the key is absent. That matches no TYPE_ constant, so it falls
            // to the cancel title below.
            mType = getIntent().getExtras().getInt(KEY_TYPE);
            if (StringUtils.isNullOrEmpty(mOrderId)) {
                finishActivity();
            } else {
                if (mType == TYPE_DELIVER) {
                    mTitleTextView.setText(R.string.order_list_sub_deliver_title);
                } else if (mType == TYPE_RECEIPT) {
                    mTitleTextView.setText(R.string.order_list_sub_receipt_title);
                } else if (mType == TYPE_COMPLETED) {
                    mTitleTextView.setText(R.string.order_list_sub_completed_title);
                } else {
                    mTitleTextView.setText(R.string.order_list_sub_cancel_title);
                }
                //处理ListView
                mFooterManager = new FooterManager(this, mListView);
                // The footer is added before setAdapter. The footer row then sits after the
                // adapter's items, which onItemClick relies on.
                mListView.addFooterView(mFooterManager.getFooterView());
                mListView.setFooterDividersEnabled(false);
                mListView.setOnPullUpRefreshListener(this);

                mAdapter = new SubOrderListAdapter(this, mType);
                mListView.setAdapter(mAdapter);
                mListView.setOnItemClickListener(this);

                // The empty view is put into its parent and hidden right away. The presenter shows
                // it later, through getEmptyViewManager, once results arrive.
                mEmptyViewManager = new CommonEmptyViewManager(new CallbackAdapter());
                mEmptyViewManager.addEmptyViewToFirst(this, mEmptyViewParent);
                mEmptyViewManager.hideAllEmptyView();

                mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(App.getInstance().getContext(), R.color.color_red));
                mRefreshLayout.setOnRefreshListener(this);

                // This runs last, so the adapter, footer and empty view exist when the presenter's
                // first response calls back into them.
                getPresenter().requestList();
            }
        } else {
            finishActivity();
        }
    }

    @Override
    protected SubOrderListPresenter createPresenter() {
        return new SubOrderListPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    public BaseAbstractAdapter<OrderBean> getAdapter() {
        return mAdapter;
    }

    @Override
    public void onPullDownRefreshCompleted() {
        // The null check covers callbacks that come in when the injected views are absent.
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
        return null;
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The upper bound skips taps on the footer row. The footer sits at position getCount(),
        // past the last order.
        if (mAdapter != null && position >= 0 && position < mAdapter.getCount()) {
            OrderBean bean = mAdapter.getItem(position);
            if (bean != null) {
                // Only the first matching state is used. An order that matches none of these opens
                // nothing.
                if (bean.isWaitAccept()) {
                    //待确认界面
                    WaitMapActivity.launch(this, WaitMapActivity.TYPE_WAIT_ACCEPT, bean.getId());
                } else if (bean.isWaitDeliver()) {
                    //待配送界面
                    WaitMapActivity.launch(this, WaitMapActivity.TYPE_WAIT_DELIVER, bean.getId());
                } else if (bean.isWaitReceipt()) {
                    //待收货点这个进行跟单
                    TrackActivity.launch(this, bean.getId());
                } else if (bean.isCompleted()) {
                    //已完成
                    OrderDetailActivity.launch(this, bean.getId());
                } else if (bean.isCanceled()) {
                    OrderDetailActivity.launch(this, bean.getId());
                }
            }
        }
    }

    /**
     * Builds the extras that onCreateExecute needs. A null or empty orderId makes the new screen
     * close itself at once.
     */
    public static void launch(Activity activity, String orderId, int type) {
        Intent intent = new Intent(activity, SubOrderListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, orderId);
        bundle.putInt(KEY_TYPE, type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    @OnClick({R.id.ivSubOrderListBack})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSubOrderListBack:
                finishActivity();
                break;
        }
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }
}
