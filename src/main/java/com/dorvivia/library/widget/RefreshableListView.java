package com.dorvivia.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可上拉加载的ListView，下拉刷新由外层的SwipeRefreshLayout负责
 * <p/>
 * The listener fires when the user scrolls the list so that its last row (the footer included)
 * shows. It may fire repeatedly; the presenter ignores calls while a request runs.
 */
public class RefreshableListView extends ListView implements AbsListView.OnScrollListener {

    private OnPullUpRefreshListener mListener;
    private OnScrollListener mOnScrollListener;
    private int mScrollState = SCROLL_STATE_IDLE;

    public RefreshableListView(Context context) {
        super(context);
        init();
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnScrollListener(this);
    }

    public void setOnPullUpRefreshListener(OnPullUpRefreshListener listener) {
        mListener = listener;
    }

    /**
     * The list listens to its own scrolling; another listener set here is called as well.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Only a scroll by the user counts; layout passes report with the idle state.
        if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && mListener != null) {
            mListener.onPullUpRefresh();
        }
    }

    /**
     * 上拉加载监听器
     */
    public interface OnPullUpRefreshListener {
        void onPullUpRefresh();
    }
}
