package com.dorvivia.library.app.mvp.list;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.dorvivia.library.app.emptyview.BaseEmptyViewManager;
import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.utils.network.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ListView版的分页Presenter，规则同BaseRecyclerPresenter: pull down reloads page 1, pull up loads
 * mNextPage, and at most one request runs at a time.
 */
public abstract class BaseListPresenter<U extends IListUI> extends BasePresenter<U> {

    /**
     * The default page size.
     */
    private static final int PAGE_SIZE_DEFAULT = 10;

    /**
     * Pull down to refresh mode.
     */
    private static final int PULL_DOWN_TO_REFRESH = 1;

    /**
     * Pull up to refresh mode.
     */
    private static final int PULL_UP_TO_REFRESH = 2;

    /**
     * The delay before completing a pull down refresh while a request is still loading.
     */
    private static final int TIME_MILLIS_OF_DELAY = 400;

    /**
     * The server set the page index to 1 when request for the first time.
     */
    protected static final int PAGE_FIRST = 1;

    protected boolean mNoMoreData;

    /**
     * Record the page index when current request for list data.
     */
    private int mNextPage;

    /**
     * Whether a list request is currently in progress.
     */
    private boolean mLoading;

    /**
     * Pull up or down to generated page data.
     */
    private int mRefreshMode;

    /**
     * Starts idle, with more data assumed and the first request going to page 1.
     */
    public BaseListPresenter() {
        this.mNoMoreData = false;
        this.mLoading = false;
        this.mNextPage = PAGE_FIRST;
    }

    /**
     * Request list data as a pull down refresh.
     */
    public void requestList() {
        onPullDownToRefresh();
    }

    /**
     * Get the size of a page; sub clazz may override this method.
     */
    protected int getPageSize() {
        return PAGE_SIZE_DEFAULT;
    }

    /**
     * Trigger this when pull down to refresh.
     */
    public void onPullDownToRefresh() {
        // A request is already running: no second one starts, the pull down indicator just ends
        // after 400 ms.
        if (this.mLoading) {
            if (this.mHandler != null) {
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getUI() != null) {
                            getUI().onPullDownRefreshCompleted();
                        }
                    }
                }, TIME_MILLIS_OF_DELAY);
            }
        } else {
            mLoading = true;
            mRefreshMode = PULL_DOWN_TO_REFRESH;
            if (getUI() != null && getUI().getFooterManager() != null) {
                // Hides the load more footer while the whole list reloads.
                getUI().getFooterManager().hideFooter();
            }
            requestList(PAGE_FIRST, getPageSize());
        }
    }

    /**
     * Trigger this when the list is pulled up at its end.
     */
    public void onPullUpRefresh() {
        if (this.getUI() == null) {
            return;
        }
        // Ignores pull up while any request, including a pull down, is running.
        if (this.mLoading) {
            return;
        }
        FooterManager footerManager = getUI().getFooterManager();
        // Last page already reached: shows the end footer and sends no request.
        if (this.mNoMoreData) {
            if (footerManager != null) {
                footerManager.showFooter(true);
            }
            return;
        }
        this.mLoading = true;
        this.mRefreshMode = PULL_UP_TO_REFRESH;
        if (footerManager != null) {
            footerManager.showFooter(false);
        }
        requestList(this.mNextPage, this.getPageSize());
    }

    /**
     * Indicate to the sub clazz that should the empty view displayed.
     */
    protected boolean needShowEmptyView() {
        return true;
    }

    /**
     * Called when a list request has finished.
     *
     * @param pageIndex      The page index of current requested.
     * @param isRequestOk    Is the request succeed or not.
     * @param isRequestEmpty Whether there is no more data to load.
     */
    public void onRefreshCompleted(int pageIndex, boolean isRequestOk, boolean isRequestEmpty) {
        // Results that arrive after the UI is destroyed are dropped.
        if (isUIDestroyed()) {
            return;
        }
        this.mNoMoreData = isRequestEmpty;
        this.mLoading = false;
        // On success the next pull up asks for the page after this one; on failure the same page
        // is asked for again.
        if (isRequestOk) {
            this.mNextPage = pageIndex + 1;
        } else {
            this.mNextPage = pageIndex;
        }

        // A ListView has no pull up indicator of its own; the footer below stands for it.
        if (this.mRefreshMode == PULL_DOWN_TO_REFRESH) {
            this.getUI().onPullDownRefreshCompleted();
        }

        FooterManager footerManager = this.getUI().getFooterManager();
        if (footerManager != null) {
            footerManager.hideFooter();
        }
        // The footer is a ListView footer, not an adapter item, so only the adapter's own rows
        // count.
        BaseAbstractAdapter adapter = this.getUI().getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            BaseEmptyViewManager emptyViewManager = this.getUI().getEmptyViewManager();
            if (emptyViewManager != null) {
                emptyViewManager.hideAllEmptyView();
                if (this.needShowEmptyView()) {
                    // Connectivity at completion time picks the empty view, not isRequestOk.
                    if (NetworkUtils.isConnected(App.getInstance().getContext())) {
                        emptyViewManager.showNoDataEmptyView(this.getActivity());
                    } else {
                        emptyViewManager.showNetworkErrorEmptyView(this.getActivity());
                    }
                }
            }
        } else {
            if (this.getUI().getEmptyViewManager() != null) {
                this.getUI().getEmptyViewManager().hideAllEmptyView();
            }
            // No footer while mNextPage is still page 1, as happens after page 1 fails.
            if (footerManager != null && this.mNextPage != PAGE_FIRST
                    && NetworkUtils.isConnected(App.getInstance().getContext())) {
                // true shows the end of list footer, false the load more footer.
                footerManager.showFooter(this.mNoMoreData);
            }
        }
    }

    /**
     * Request the server to get data list.
     *
     * @param nextPageIndex The page index of next request.
     * @param pageSize      The page size of next request.
     */
    protected abstract void requestList(int nextPageIndex, int pageSize);

    /**
     * A null list or a list smaller than a page is the last page. Sub clazz may override this.
     */
    protected boolean isNoMoreData(ArrayList<? extends Serializable> datas, int totalCount) {
        return datas == null || datas.size() < this.getPageSize();
    }
}
