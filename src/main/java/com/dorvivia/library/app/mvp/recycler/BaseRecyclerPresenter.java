package com.dorvivia.library.app.mvp.recycler;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.emptyview.BaseEmptyViewManager;
import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.app.mvp.list.FooterManager;
import com.dorvivia.library.log.Logger;
import com.dorvivia.library.utils.network.NetworkUtils;
import com.dorvivia.library.widget.recyclerview.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Pages list requests: pull down reloads page 1, pull up loads mNextPage, and at most one request
 * runs at a time.
 */
public abstract class BaseRecyclerPresenter<U extends IRecyclerUI> extends BasePresenter<U> {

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
     * Starts idle, with more data assumed and the first request going to page 1.
     */
    public BaseRecyclerPresenter() {
        this.mNoMoreData = false;
        this.mLoading = false;
        this.mNextPage = PAGE_FIRST;
    }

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
     * Request list data by pulling down swipe refresh view.
     */
    public void requestList() {
        onPullDownToRefresh();
    }


    /**
     * Get the size of a page. The default implementation is return
     * PAGE_SIZE_DEFAULT, sub clazz may override this method.
     *
     * @return
     */
    protected int getPageSize() {
        return PAGE_SIZE_DEFAULT;
    }


    /**
     * Trigger this when pull down to refresh.
     */
    public void onPullDownToRefresh() {
        Logger.i("recycler", "########loading:"+mLoading);
        // A request is already running, so no second one starts; the pull down indicator is just
        // ended after 400 ms. Without a handler it stays as it is.
        if (this.mLoading) {
            if (this.mHandler != null) {
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(getUI()!=null){
                            getUI().onPullDownRefreshCompleted();
                        }
                    }
                }, TIME_MILLIS_OF_DELAY);
            }
        } else {
            mLoading = true;
            mRefreshMode = PULL_DOWN_TO_REFRESH;
            if (getUI() != null) {
                FooterManager footerManager = getUI().getFooterManager();
                if (footerManager != null) {
                    // Hides the load more footer while the whole list reloads.
                    getUI().getFooterManager().hideFooter();
                }
            }
            requestList(PAGE_FIRST, getPageSize());
        }
    }


    /**
     * Trigger this when pull up to refresh.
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
            // false shows the loading footer, not the end footer.
            footerManager.showFooter(false);
        }
        requestList(this.mNextPage, this.getPageSize());
    }


    /**
     * Indicate to the sub clazz that should the empty view displayed.
     *
     * @return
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
    public void onRefreshCompleted(int pageIndex, boolean isRequestOk,
                                      boolean isRequestEmpty) {
        // Results that arrive after the UI is destroyed are dropped, and mLoading stays as it was.
        if (isUIDestroyed()) {
            return;
        }
        // Indicate the data.
        this.mNoMoreData = isRequestEmpty;

        // Restore to the not loading status.
        this.mLoading = false;

        // Reset the next page index
        if (isRequestOk) {
            // On success the next pull up asks for the page after this one (page 3 ok gives 4); on
            // failure the same page is asked for again.
            this.mNextPage = pageIndex + 1;
        } else {
            this.mNextPage = pageIndex;
        }

        if (this.mRefreshMode == PULL_DOWN_TO_REFRESH) {
            this.getUI().onPullDownRefreshCompleted();
        } else if (this.mRefreshMode == PULL_UP_TO_REFRESH) {
            this.getUI().onPullUpRefreshCompleted();
        }

        // Hide the bottom loading view
        FooterManager footerManager = this.getUI().getFooterManager();
        // The footer takes one adapter item, so an adapter holding only the footer counts as
        // empty.
        int count = 0;
        if (footerManager != null) {
            footerManager.hideFooter();
            count++;
        }
        // Process the empty view.
        BaseRecyclerAdapter adapter = this.getUI().getAdapter();
        if (adapter == null || adapter.getItemCount() <= count) {
            BaseEmptyViewManager emptyViewManager = this.getUI().getEmptyViewManager();
            if (emptyViewManager != null) {
                emptyViewManager.hideAllEmptyView();
                if (this.needShowEmptyView()) {
                    // The empty view depends on connectivity at completion time, not on
                    // isRequestOk.
                    if (NetworkUtils.isConnected(App.getInstance().getContext())) {
                        emptyViewManager.showNoDataEmptyView(this.getActivity());
                    } else {
                        emptyViewManager
                                .showNetworkErrorEmptyView(this.getActivity());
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
     * Indicate whether there is no more data to load. The default implementation
     * treats a null list or a list smaller than a page as the last page.
     * Sub clss may override this method.
     *
     * @param datas
     * @return True if there is no more data, false otherwise.
     */
    protected boolean isNoMoreData(ArrayList<? extends Serializable> datas, int totalCount) {
        // With page size 10, 7 items end the list; exactly 10 allow one more request, which may
        // come back empty.
        return datas == null || datas.size() < this.getPageSize();
    }

}
