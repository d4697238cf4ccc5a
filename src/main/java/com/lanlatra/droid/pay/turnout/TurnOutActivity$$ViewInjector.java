/*
 * Binds TurnOutActivity's tab strip and view pager fields to their views by id and routes
 * back-button clicks to target.onClick. findRequiredView fails when an id is absent from the
 * layout, and the listener is debounced so rapid repeated taps are not all delivered. reset only
 * nulls the two fields; the click listener stays on the view.
 */
package com.lanlatra.droid.pay.turnout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class TurnOutActivity$$ViewInjector<T extends com.lanlatra.droid.pay.turnout.TurnOutActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pstsTurnOUt, "field 'mTabStrip'");
        target.mTabStrip = finder.castView(view, R.id.pstsTurnOUt, "field 'mTabStrip'");
        view = finder.findRequiredView(source, R.id.vpTurnOut, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vpTurnOut, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.ivTurnOutBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void reset(T target) {
        target.mTabStrip = null;
        target.mViewPager = null;
    }
}
