package com.dorvivia.library.app.mvp.list;

import android.os.Bundle;

import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.dorvivia.library.app.emptyview.BaseCallback;
import com.dorvivia.library.app.emptyview.BaseEmptyViewManager;
import com.dorvivia.library.app.mvp.IUI;

import java.io.Serializable;

/**
 * 列表界面的接口
 */
public interface IListUI<T extends Serializable> extends IUI {

    /**
     * 获取对应的数据类型，adapter
     */
    BaseAbstractAdapter<T> getAdapter();

    /**
     * 获取空视图管理
     */
    BaseEmptyViewManager<? extends BaseCallback> getEmptyViewManager();

    /**
     * 获取Footer View管理
     */
    FooterManager getFooterManager();

    /**
     * listView下拉刷新完成回调
     */
    void onPullDownRefreshCompleted();

    /**
     * 获取activity的extras
     */
    Bundle getExtras();
}
