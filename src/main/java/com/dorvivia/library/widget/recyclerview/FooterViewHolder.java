/*
 * Holder for footer rows built by BaseRecyclerAdapter: it keeps the supplied View as is, holds no
 * adapter reference, and its binding does nothing, since footers receive null data.
 */
package com.dorvivia.library.widget.recyclerview;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.Serializable;

public class FooterViewHolder extends BaseViewHolder<Serializable> {

    public FooterViewHolder(View v, Activity activity) {
        super(v, activity, null);
    }

    public FooterViewHolder(View v, Fragment fragment) {
        super(v, fragment, null);
    }

    @Override
    public void onBindViewHolder(int position, Serializable data) {

    }
}
