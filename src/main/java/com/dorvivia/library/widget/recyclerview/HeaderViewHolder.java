/*
 * Holder for header rows built by BaseRecyclerAdapter: it keeps the supplied View unchanged, holds
 * no adapter reference, and its binding does nothing, since headers receive null data.
 */
package com.dorvivia.library.widget.recyclerview;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.Serializable;

/**
 * 自定义Header容器
 */
public class HeaderViewHolder extends BaseViewHolder<Serializable> {

    public HeaderViewHolder(View v, Activity activity) {
        super(v, activity, null);
    }

    public HeaderViewHolder(View v, Fragment fragment) {
        super(v, fragment, null);
    }

    @Override
    public void onBindViewHolder(int position, Serializable data) {

    }
}
