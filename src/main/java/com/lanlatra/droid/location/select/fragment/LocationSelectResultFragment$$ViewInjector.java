/*
 * Binds the result fragment's empty-view container, swipe refresh layout and list view from the
 * inflated layout, checking each type with castView. Reset nulls all three.
 */
package com.lanlatra.droid.location.select.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.truckmaster.customer.R;

public class LocationSelectResultFragment$$ViewInjector<T extends LocationSelectResultFragment>
        implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required, so a missing ID makes findRequiredView throw instead of leaving
        // the field null.
        view = finder.findRequiredView(source, R.id.flLocationSelectEmptyParent, "field 'mEmptyViewParent'");
        target.mEmptyViewParent = finder.castView(view, R.id.flLocationSelectEmptyParent, "field 'mEmptyViewParent'");
        view = finder.findRequiredView(source, R.id.srlLocationSelect, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.srlLocationSelect, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.lvLocationSelect, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lvLocationSelect, "field 'mListView'");
    }

    @Override public void reset(T target) {
        target.mEmptyViewParent = null;
        target.mRefreshLayout = null;
        target.mListView = null;
    }
}
