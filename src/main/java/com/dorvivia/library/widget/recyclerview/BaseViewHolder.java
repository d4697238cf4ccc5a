/*
 * Base holder that carries the hosting Activity, an optional Fragment and the owning adapter. Its
 * abstract bind takes the adapter position and the item, which BaseRecyclerAdapter passes as null
 * for header and footer rows.
 */
package com.dorvivia.library.widget.recyclerview;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.Serializable;

public abstract class BaseViewHolder<T extends Serializable> extends RecyclerView.ViewHolder {
    protected Fragment mFragment;
    protected Activity mActivity;
    protected BaseRecyclerAdapter<T> mAdapter;

    public BaseViewHolder(View v, Activity activity, BaseRecyclerAdapter<T> adapter) {
        super(v);
        mActivity = activity;
        mAdapter = adapter;
    }

    public BaseViewHolder(View v, Fragment fragment, BaseRecyclerAdapter<T> adapter) {
        super(v);
        mFragment = fragment;
        // The activity comes from the fragment at construction time.
        mActivity = mFragment.getActivity();
        mAdapter = adapter;
    }

    public abstract void onBindViewHolder(int position, T data);
}
