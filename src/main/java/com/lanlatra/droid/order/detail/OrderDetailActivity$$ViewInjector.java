/*
 * Wires the order-detail screen's title text and more icon to the activity's fields, and routes
 * taps on both the more and back icons to onClick. The more icon is stored as a plain View, so it
 * needs no cast. The back icon gets only a listener and no field, so reset clears just the two
 * fields.
 */
package com.lanlatra.droid.order.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class OrderDetailActivity$$ViewInjector<T extends com.lanlatra.droid.order.detail.OrderDetailActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivOrderDetailMore, "field 'mMoreView' and method 'onClick'");
        target.mMoreView = view;
        // Each listener is debounced, so a quick repeat tap is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvOrderDetailTitle, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.tvOrderDetailTitle, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.ivOrderDetailBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mMoreView = null;
        target.mTitleView = null;
    }
}
