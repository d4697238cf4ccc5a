package com.dorvivia.library.app.emptyview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 空视图管理
 * <p/>
 * Holds a no data view and a network error view, both added to a parent given by the screen; at
 * most one of them shows at a time.
 */
public abstract class BaseEmptyViewManager<C extends BaseCallback> {

    protected C mCallback;
    private View mNoDataView;
    private View mNetworkErrorView;

    public BaseEmptyViewManager(C callback) {
        mCallback = callback;
    }

    protected abstract View createNoDataEmptyView(Activity activity, ViewGroup parent);

    protected abstract View createNetworkErrorEmptyView(Activity activity, ViewGroup parent);

    /**
     * Adds both empty views at the parent's first position, so that the list added after them in
     * the layout draws above them.
     */
    public void addEmptyViewToFirst(Activity activity, ViewGroup parent) {
        mNoDataView = createNoDataEmptyView(activity, parent);
        mNetworkErrorView = createNetworkErrorEmptyView(activity, parent);
        parent.addView(mNetworkErrorView, 0);
        parent.addView(mNoDataView, 0);
    }

    public void hideAllEmptyView() {
        setVisibility(mNoDataView, View.GONE);
        setVisibility(mNetworkErrorView, View.GONE);
    }

    /**
     * Nothing shows for a finishing activity or before addEmptyViewToFirst.
     */
    public void showNoDataEmptyView(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        setVisibility(mNetworkErrorView, View.GONE);
        setVisibility(mNoDataView, View.VISIBLE);
    }

    public void showNetworkErrorEmptyView(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        setVisibility(mNoDataView, View.GONE);
        setVisibility(mNetworkErrorView, View.VISIBLE);
    }

    private void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
