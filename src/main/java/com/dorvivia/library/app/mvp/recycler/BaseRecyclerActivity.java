/*
 * Hosts a recycler list screen by acting as the IRecyclerUI of a BaseRecyclerPresenter, so getUI
 * hands the presenter this activity. The presenter reads the adapter, footer and empty view
 * managers through these methods and reports each pull refresh back through the two completed
 * callbacks; the defaults here return null or do nothing.
 */
package com.dorvivia.library.app.mvp.recycler;

import android.os.Bundle;
import android.view.View;

import com.dorvivia.library.app.emptyview.BaseCallback;
import com.dorvivia.library.app.emptyview.BaseEmptyViewManager;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.app.mvp.list.FooterManager;
import com.dorvivia.library.widget.recyclerview.BaseRecyclerAdapter;

import java.io.Serializable;

public class BaseRecyclerActivity<T extends BaseRecyclerPresenter, B extends Serializable>
        extends BaseMVPActivity<T> implements IRecyclerUI<B> {

    /**
     * After each request the presenter shows an empty view when this is null or its item count is
     * no more than the footer count.
     */
    protected BaseRecyclerAdapter<B> mAdapter;


    /**
     * This method is executed in onCreate Method.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {

    }

    @Override
    protected T createPresenter() {
        return null;
    }

    @Override
    protected IUI getUI() {
        return this;
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public BaseRecyclerAdapter<B> getAdapter() {
        return this.mAdapter;
    }

    @Override
    public void onPullDownRefreshCompleted() {

    }

    @Override
    public void onPullUpRefreshCompleted() {

    }

    /**
     * A null return makes the presenter skip hiding and showing the load-more footer.
     */
    @Override
    public FooterManager getFooterManager() {
        return null;
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

    @Override
    public BaseEmptyViewManager<? extends BaseCallback> getEmptyViewManager() {
        return null;
    }
}
