/*
 * Supplies the two empty views for BaseEmptyViewManager by inflating one library layout for each;
 * attachToRoot is false, so adding them to the parent is left to addEmptyViewToFirst.
 */
package com.dorvivia.library.app.emptyview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatra.lib.R;

/**
 * 通用空视图：暂无数据 / 网络错误，各一行提示文字
 */
public class CommonEmptyViewManager extends BaseEmptyViewManager<CallbackAdapter> {

    public CommonEmptyViewManager(CallbackAdapter callback) {
        super(callback);
    }

    @Override
    protected View createNoDataEmptyView(Activity activity, ViewGroup parent) {
        return activity.getLayoutInflater().inflate(R.layout.lib_empty_no_data, parent, false);
    }

    @Override
    protected View createNetworkErrorEmptyView(Activity activity, ViewGroup parent) {
        return activity.getLayoutInflater().inflate(R.layout.lib_empty_network_error, parent, false);
    }
}
