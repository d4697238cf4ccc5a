/*
 * Shows the paged message list and connects its gestures to MessagePresenter. Pull-down refresh,
 * reaching the footer and swipe-to-delete are forwarded to the presenter. The presenter fills the
 * adapter through getAdapter and reports back through getFooterManager, getEmptyViewManager and
 * onPullDownRefreshCompleted. Tapping a row hands its message to MessageProcessor. An EventBus
 * subscription marks a row as read when an EventMessageRead arrives; it is registered at the end
 * of setup and removed in onDestroy.
 */
package com.lanlatra.droid.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorvivia.library.app.App;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.dorvivia.library.app.emptyview.BaseCallback;
import com.dorvivia.library.app.emptyview.BaseEmptyViewManager;
import com.dorvivia.library.app.emptyview.CallbackAdapter;
import com.dorvivia.library.app.emptyview.CommonEmptyViewManager;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.app.mvp.list.FooterManager;
import com.dorvivia.library.log.Logger;
import com.dorvivia.library.utils.app.PixelUtil;
import com.dorvivia.library.utils.text.StringUtils;
import com.dorvivia.library.widget.RefreshableListView;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventMessageRead;
import com.lanlatra.droid.bean.MessageBean;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <MessageActivity>
 * 消息中心
 */
public class MessageActivity extends BaseMVPActivity<MessagePresenter> implements IMessageUI, SwipeRefreshLayout.OnRefreshListener, RefreshableListView.OnPullUpRefreshListener, AdapterView.OnItemClickListener {
    /**
     * These fields are package-private so MessageActivity$$ViewInjector can assign them.
     */
    @InjectView(R.id.flMessageEmptyParent)      ViewGroup mEmptyViewParent;
    @InjectView(R.id.srlMessage)                SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.lvMessage)                 SwipeMenuListView mListView;

    private FooterManager mFooterManager;
    private MessageAdapter mAdapter;
    private CommonEmptyViewManager mEmptyViewManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // 加载更多布局
        mFooterManager = new FooterManager(this, mListView);
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView once an adapter is set.
        mListView.addFooterView(mFooterManager.getFooterView());
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        mListView.setOnPullUpRefreshListener(this);

        mAdapter = new MessageAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mEmptyViewManager = new CommonEmptyViewManager(new CallbackAdapter());
        mEmptyViewManager.addEmptyViewToFirst(this, mEmptyViewParent);
        // The empty views start hidden so nothing covers the list while the first page loads.
        mEmptyViewManager.hideAllEmptyView();

        // 初始化刷新控件相关内容
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(App.getInstance().getContext(), R.color.color_red));
        mRefreshLayout.setOnRefreshListener(this);
        // Starts the first load only after the list, footer, adapter and empty views are in place.
        getPresenter().requestList();

        initSwipeDelete();

        // Registered last, so any event delivered here finds mAdapter already created.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessageRead event) {
        // Ignores events that arrive after destruction, null events, and events that come before
        // an adapter exists.
        if (!isActivityDestroyed() && event != null && getAdapter() != null) {
            String id = event.getMessageId();
            if (!(StringUtils.isNullOrEmpty(id))) {
                List<MessageBean> list = mAdapter.getItemList();
                if (list == null || list.size() == 0) {
                    return;
                }
                // Only the first message with a matching id is marked read, and the adapter
                // redraws so that row's red dot disappears. When no id matches, nothing changes.
                for (MessageBean bean : list) {
                    if (bean != null && id.equals(bean.getId())) {
                        bean.setStatus(true);
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreateExecute, so the bus stops holding this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initSwipeDelete() {
        // 创建一个左滑的菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 创建一个菜单项
                SwipeMenuItem deleteItem = new SwipeMenuItem(App.getInstance().getContext());
                deleteItem.setBackground(new ColorDrawable(App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_line)));
                deleteItem.setWidth(PixelUtil.dip2px(90));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setIcon(R.drawable.icon_delete_swipe);
                // Only one item is added per row, so in the click listener it is always index 0.
                menu.addMenuItem(deleteItem);
            }
        };
        // 设置creator
        mListView.setMenuCreator(creator);
        // 创建一个左滑菜单按键的点击监听
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // 根据index知道,是左滑菜单列表的哪一项被点击了
                if (index == 0) {
                    Logger.i("jdoe", "删除 position:" + position + ",index:" + index);
                    if (mAdapter != null) {
                        // The bounds check keeps an out-of-range position away from getItem. Only
                        // non-null messages are sent for deletion, together with the position the
                        // presenter later removes.
                        if (position >= 0 && position < mAdapter.getCount()) {
                            MessageBean message = mAdapter.getItem(position);
                            if (message != null) {
                                getPresenter().deleteMessage(position, message);
                            }
                        }
                    }
                }
                return true;
            }
        });
        // 设置向左划有菜单
        mListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @OnClick({R.id.ivMessageBack})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivMessageBack:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public BaseAbstractAdapter<MessageBean> getAdapter() {
        return mAdapter;
    }

    @Override
    public void onPullDownRefreshCompleted() {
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
        // Returns null when there is no intent. launch attaches no extras, and Intent.getExtras
        // returns null in that case too.
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    @Override
    public BaseEmptyViewManager<? extends BaseCallback> getEmptyViewManager() {
        return mEmptyViewManager;
    }

    @Override
    public void onPullUpRefresh() {
        // 加载更多
        if (getPresenter() != null) {
            // Invoked when the list is pulled up past its end; the presenter decides which page to
            // fetch next.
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
        // With the loading footer added, the footer row's position equals getCount(), so the upper
        // bound keeps footer taps out. For example, with 10 messages the footer sits at position
        // 10.
        if (mAdapter != null && position >= 0 && position < mAdapter.getCount()) {
            MessageBean bean = mAdapter.getItem(position);
            if (bean != null) {
                MessageProcessor.processMessage(this, bean);
            }
        }
    }

    /**
     * 打开消息中心界面
     *
     * @param activity
     */
    public static void launch(Activity activity) {
        // No extras are attached to the intent.
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }
}
