/*
 * Binds OrderListActivity's views through ButterKnife. inject looks up the tab strip and view
 * pager by id, failing if either is absent, then casts them and stores them in the activity's
 * fields. It also routes clicks on the back button through a debouncing listener to the activity's
 * onClick. reset clears the two fields afterwards.
 */
package com.lanlatra.droid.order.list;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvivia.library.widget.PagerSlidingTabStrip;
import com.truckmaster.customer.R;

public class OrderListActivity$$ViewInjector<T extends OrderListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pstsOrderList, "field 'mTabStrip'");
        target.mTabStrip = finder.castView(view, R.id.pstsOrderList, "field 'mTabStrip'");
        view = finder.findRequiredView(source, R.id.vpOrderList, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vpOrderList, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.ivOrderListBack, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);
                }
            }
        );
    }

    @Override
    public void reset(T target) {
        // Only the two stored view fields are nulled; the back button keeps its click listener.
        target.mTabStrip = null;
        target.mViewPager = null;
    }
}
