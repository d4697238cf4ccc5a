/*
 * Shows the user's saved start-and-end address pairs in a list that can be refreshed by pulling
 * down and paged by pulling up. Depending on the launch type, it either lets one pair be picked
 * for the main screen or lets pairs be managed. Loading, refreshing and paging are delegated to
 * AddressListPresenter, which reaches the adapter, footer, empty views and extras through the
 * IAddressListUI accessors. The screen registers on EventBus in onCreateExecute and unregisters in
 * onDestroy, and while registered it reloads whenever an address is added or modified elsewhere.
 */
package com.lanlatra.droid.location.address.list;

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

import com.baidu.mapapi.model.LatLng;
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
import com.lanlatra.droid.app.eventbus.EventAddress;
import com.lanlatra.droid.app.eventbus.EventMainSelectLocation;
import com.lanlatra.droid.bean.AddressBean;
import com.lanlatra.droid.location.address.add.AddressAddActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressListActivity extends BaseMVPActivity<AddressListPresenter>
        implements IAddressListUI, SwipeRefreshLayout.OnRefreshListener,
        RefreshableListView.OnPullUpRefreshListener, AdapterView.OnItemClickListener {

    // 类型
    private static final String KEY_TYPE = "keyType";
    // 1：选择常用地址（点列表的一行时返回选择的地址信息，并自动填充到主页中）
    public static final int TYPE_SELECT_START_AND_END = 1;
    // 3：我常用的地址（只是查看，对地址进行删除、编辑、新建）
    public static final int TYPE_MY = 3;

    @InjectView(R.id.srlAddressList)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.flAddressListEmptyParent)
    ViewGroup mEmptyViewParent;
    @InjectView(R.id.lvAddressList)
    RefreshableListView mListView;
    @InjectView(R.id.tvAddressListManager)
    TextView mManagerTextView;
    @InjectView(R.id.tvAddressListButton)
    TextView mAddButton;

    private AddressListAdapter mAdapter;
    private FooterManager mFooterManager;
    private CommonEmptyViewManager mEmptyViewManager;

    /**
     * The manager button toggles this flag and copies it into the adapter, which shows per-row
     * edit and delete actions while it is true.
     */
    private boolean inEditMode = false;

    /**
     * Launch type read from the extras. getInt yields 0 when the key is absent, which matches
     * neither constant, so row taps then do nothing.
     */
    private int mType;

    @Override protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override protected void onCreateExecute(Bundle savedInstanceState) {
        // The type must come from the extras, so launching without them closes the screen before
        // any view setup.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishActivity();
            return;
        }

        mType = getIntent().getExtras().getInt(KEY_TYPE);
        mManagerTextView.setVisibility(View.VISIBLE);
        mAddButton.setVisibility(View.VISIBLE);

        // The footer is added before setAdapter, the order that older ListView versions require
        // for footer views to show.
        mFooterManager = new FooterManager(this, mListView);
        mListView.addFooterView(mFooterManager.getFooterView());
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);

        // 设置分页监听
        mListView.setOnPullUpRefreshListener(this);

        mAdapter = new AddressListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Empty views are inserted first and start hidden, so none shows before the first load
        // decides.
        mEmptyViewManager = new CommonEmptyViewManager(new CallbackAdapter());
        mEmptyViewManager.addEmptyViewToFirst(this, mEmptyViewParent);
        mEmptyViewManager.hideAllEmptyView();

        // 下拉刷新视图设置
        mRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(App.getInstance().getContext(), R.color.color_red));
        mRefreshLayout.setOnRefreshListener(this);

        // This is the first load; later loads come from pull-down, pull-up paging or address
        // events.
        getPresenter().requestList();

        // 监听事件
        EventBus.getDefault().register(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAddress eventAddress) {
        if (!isActivityDestroyed() && eventAddress != null) {
            int type = eventAddress.getType();
            // Only add and modify events trigger a reload; all other types are ignored.
            if (type == EventAddress.TYPE_ADD || type == EventAddress.TYPE_MODIFY) {
                getPresenter().requestList();
            }
        }
    }

    @Override protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override protected AddressListPresenter createPresenter() {
        return new AddressListPresenter();
    }

    @Override protected IUI getUI() {
        return this;
    }

    @Override
    @OnClick({ R.id.ivAddressListBack, R.id.tvAddressListManager, R.id.tvAddressListButton })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAddressListBack:
                finishActivity();
                break;
            case R.id.tvAddressListManager:
                // Each tap flips the mode. The first tap shows the completed label and hides the
                // add button, and the next restores the manager label and the button.
                inEditMode = !inEditMode;
                if (inEditMode) {
                    mManagerTextView.setText(R.string.address_list_completed);
                    mAddButton.setVisibility(View.GONE);
                } else {
                    mManagerTextView.setText(R.string.address_list_manager);
                    mAddButton.setVisibility(View.VISIBLE);
                }
                mAdapter.setInEditMode(inEditMode);
                break;
            case R.id.tvAddressListButton:
                AddressAddActivity.launch(this);
                break;
        }
    }

    @Override public BaseAbstractAdapter<AddressBean> getAdapter() {
        return mAdapter;
    }

    /**
     * The view injector's reset nulls mRefreshLayout, so a refresh that ends after that must not
     * touch it.
     */
    @Override public void onPullDownRefreshCompleted() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override public FooterManager getFooterManager() {
        return mFooterManager;
    }

    @Override public Bundle getExtras() {
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    @Override public BaseEmptyViewManager<? extends BaseCallback> getEmptyViewManager() {
        return mEmptyViewManager;
    }

    /**
     * Both refresh entry points check that a presenter exists before handing paging or reload to
     * it.
     */
    @Override public void onPullUpRefresh() {
        if (getPresenter() != null) {
            getPresenter().onPullUpRefresh();
        }
    }

    @Override public void onRefresh() {
        if (getPresenter() != null) {
            getPresenter().onPullDownToRefresh();
        }
    }

    @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The footer sits at position getCount(), so the bounds check ignores taps on it. With 3
        // rows, positions 0 to 2 pass and 3 does not.
        if (mAdapter != null && position >= 0 && position < mAdapter.getCount()) {
            AddressBean bean = mAdapter.getItem(position);
            if (bean != null) {
                // In TYPE_MY mode rows are only viewed or managed, so a tap is ignored.
                if (mType == TYPE_SELECT_START_AND_END) {
                    // 选择地址后发出事件
                    String startAddress = bean.getStartAddress();
                    LatLng startLatLng = new LatLng(bean.getStartLat(), bean.getStartLon());

                    String endAddress = bean.getEndAddress();
                    LatLng endLatLng = new LatLng(bean.getEndLat(), bean.getEndLon());

                    EventMainSelectLocation event = EventMainSelectLocation.createWithStartAndEnd(
                            startAddress, startLatLng, endAddress, endLatLng);
                    EventBus.getDefault().post(event);

                    // 返回
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finishActivity();
                }
            }
        }
    }

    /**
     * 启动选择界面
     *
     * @param activity activity对象
     * @param type 类型
     * @see AddressListActivity#TYPE_MY
     * @see AddressListActivity#TYPE_SELECT_START_AND_END
     */
    public static void launch(Activity activity, int type, int requestCode) {
        // Started for result, so the caller hears back under its requestCode once a row is picked.
        Intent intent = new Intent(activity, AddressListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the manage mode without expecting a result; rows then do not react to taps.
     */
    public static void launchWithMy(Activity activity) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, TYPE_MY);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
