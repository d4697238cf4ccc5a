/*
 * Binds the three views the order-list fragment uses to its package-visible fields by looking each
 * one up by id in the source and casting it to the field's type; reset clears the same fields so
 * the fragment keeps no views once its layout is released.
 */
package com.lanlatra.droid.order.list;

import android.view.View;

import butterknife.ButterKnife;

import com.truckmaster.customer.R;

public class OrderListFragment$$ViewInjector<T extends OrderListFragment> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // A missing id makes findRequiredView fail, and the quoted field name goes into the error
        // message.
        view = finder.findRequiredView(source, R.id.flOrderListEmptyParent, "field \'mEmptyViewParent\'");
        target.mEmptyViewParent = finder.castView(view, R.id.flOrderListEmptyParent, "field \'mEmptyViewParent\'");
        view = finder.findRequiredView(source, R.id.srlOrderList, "field \'mRefreshLayout\'");
        target.mRefreshLayout = finder.castView(view, R.id.srlOrderList, "field \'mRefreshLayout\'");
        view = finder.findRequiredView(source, R.id.lvOrderList, "field \'mListView\'");
        target.mListView = finder.castView(view, R.id.lvOrderList, "field \'mListView\'");
    }

    @Override
    public void reset(T target)
    {
        target.mEmptyViewParent = null;
        target.mRefreshLayout = null;
        target.mListView = null;
    }
}
