/*
 * Defines what a recycler presenter needs from its screen: the adapter whose item count decides
 * the empty view, the footer and empty view managers it drives, and callbacks ending each pull
 * refresh.
 */
package com.dorvivia.library.app.mvp.recycler;

import android.os.Bundle;

import com.dorvivia.library.app.emptyview.BaseCallback;
import com.dorvivia.library.app.emptyview.BaseEmptyViewManager;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.app.mvp.list.FooterManager;
import com.dorvivia.library.widget.recyclerview.BaseRecyclerAdapter;

import java.io.Serializable;

public interface IRecyclerUI<T extends Serializable> extends IUI {

    BaseRecyclerAdapter<T> getAdapter();

    void onPullDownRefreshCompleted();

    void onPullUpRefreshCompleted();

    FooterManager getFooterManager();

    Bundle getExtras();

    BaseEmptyViewManager<? extends BaseCallback> getEmptyViewManager();

}
